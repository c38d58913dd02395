/*
 * Runs a Swing applet client that talks to a remote server and manages the controllers
 * (sterowniki) registered to a user account. At start it builds a frame with a loading panel and
 * then connects on a background thread, retrying several times. On success it swaps views inside
 * the central panel baza: login, then the main controller list, then the controller view or the
 * charts view. Registration, profile editing and adding or editing a controller open as modal
 * dialogs. Each action sends one request through serwer.wyslijZenretia and reads the reply with
 * serwer.odbierzZenretia, branching on getTypRozkazu; a type 14 reply carries a
 * DaneRozkazuPotwierdzenie whose error code KodyBledow turns into the message shown. Handlers
 * share idUzytkownika, demo and the selected entry of oknoGlowne.listaSterownikow.
 */
import Zenretia.DaneRozkazuAdresSlave;
import Zenretia.DaneRozkazuDaneSterownika;
import Zenretia.DaneRozkazuDaneUzytkownika;
import Zenretia.DaneRozkazuDodanieSterownika;
import Zenretia.DaneRozkazuDomyslneRejestry;
import Zenretia.DaneRozkazuEdycjaDanychUzytkownika;
import Zenretia.DaneRozkazuEmail;
import Zenretia.DaneRozkazuIdSterownika;
import Zenretia.DaneRozkazuIdUzytkownika;
import Zenretia.DaneRozkazuIdentyfikacjaSterownika;
import Zenretia.DaneRozkazuListaRejestrow;
import Zenretia.DaneRozkazuListaSterownikow;
import Zenretia.DaneRozkazuLogowanie;
import Zenretia.DaneRozkazuPotwierdzenie;
import Zenretia.KodyBledow;
import Zenretia.TypRozkazu;
import Zenretia.Zenretia_2;
import Zenretia.WyslijZenretia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Runnable is implemented, but run only logs and nothing here starts a thread on this object; all
 * real work happens in the Swing listeners and in the connection thread created by initSerwer.
 */
public class Panel_PZD extends JApplet implements Runnable {
    private static final long serialVersionUID = 1L;
    /**
     * Status line at the bottom of the applet. setPowiadomienie writes it in black and setBlad in
     * red, and the connection retry loop appends a dot to its current text after each failed
     * attempt.
     */
    JLabel Powiadomienia = new JLabel("Łączenie...");
    /**
     * Central GridBagLayout panel. The views (loading, login, main, controller, charts) are
     * removed from and added to it, and each swap is followed by revalidate and repaint so the
     * change shows.
     */
    JPanel baza = new JPanel(); // JPanel bazowy
    JPanel logo = new JPanel(); // JPanel górny - logo
    JPanel powiadomienia = new JPanel(); // JPanel dolny z powiadomieniami

    /**
     * Built once in createGUI and reused by powrotDoOknaLogowania when the connection is lost, so
     * the same loading panel comes back while the client reconnects.
     */
    ImagePanel ladowanie; // JPanel ładowanie
    OknoRejestracji oknoRejestracji; // okno rejestracji, wyswietlane nad calym panelem
    OknoLogowania oknoLogowania; // okno logowania
    OknoGlowne oknoGlowne; // główne okno stanu
    OknoEdycjiProfilu oknoEdycjiProfilu; // okno edycji profilu
    OknoEdycjiSterownika oknoEdycjiSterownika; // okno edycji sterownika
    OknoSterownika oknoSterownika; // okno sterownika
    OknoWykresow oknoWykresow; // okno wykresów
    /**
     * Replaced by a new ObslugaSerwera on every call to initSerwer, so a reconnect starts from
     * fresh connection flags rather than the ones left by the failed link.
     */
    ObslugaSerwera serwer;
    boolean wylaczanie = false;
    /**
     * Set only in klawiszZaloguj. When true, initOknoGlowne disables the add, delete, edit and
     * profile controls and klawiszEdytujProfil does nothing.
     */
    boolean demo = false;

    Color KOLOR_TLA = Color.white;
    /**
     * Upper bound on the number of visible rows of the controller list; wczytajListeSterownikow
     * never asks for more rows than this.
     */
    static int MAX_SIZE_LISTA_STEROWNIKOW = 15;

    /**
     * Maximum number of connection attempts made by the thread in initSerwer before it gives up
     * and shows an error.
     */
    static int SERWER_MAX_LICZBA_PROB_POLACZEN = 50;
    /**
     * The first connection attempt uses this address with a short timeout of 500; every later
     * attempt uses SERWER_ADRES_IP below with SERWER_TIMEOUT. Both are read from the system
     * property serwer.adres, with the production address as the default.
     */
    static String SERWER_ADRES_IP_2 = System.getProperty("serwer.adres", "203.0.113.10");
    static String SERWER_ADRES_IP = System.getProperty("serwer.adres", "203.0.113.10");
    static int SERWER_PORT = 9101;
    static int SERWER_TIMEOUT = 10000;
    /**
     * When true, klawiszZaloguj sets demo from the login name on each successful login; when
     * false, demo keeps its current value.
     */
    static boolean DEMO_CLIENT = true;

    /**
     * Set from the reply to a successful login and sent with almost every request. It is reset to
     * 0 on logout and when the connection is lost.
     */
    int idUzytkownika;

    /**
     * Applet entry point. Builds the interface on the event dispatch thread and then starts
     * connecting.
     */
    @Override
    public void init() {
        log("FRISKO-ONLINE 131030");
        log("init...");
        try {
            // invokeAndWait blocks until createGUI has finished, so baza and ladowanie exist
            // before the connection thread can try to remove the loading panel.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    createGUI();
                }
            });
        } catch (Exception e) {
            // Uncaught exception from createGUI.
            e.printStackTrace();
            log("createGUI didn't successfully complete");
        }
        // Runs even when createGUI threw an exception, because the catch block above only logs it.
        initSerwer();
    }

    /**
     * Starts an asynchronous connect. The caller returns at once while a new thread tries up to
     * SERWER_MAX_LICZBA_PROB_POLACZEN times and then swaps in the login view or shows an error.
     */
    public void initSerwer() {
        setPowiadomienie("Łączenie z serwerem...");
        serwer = new ObslugaSerwera(this);
        // Connecting on a separate thread keeps init and the reconnect path from blocking while
        // each attempt waits out its timeout.
        Thread t = new Thread() {
            @Override
            public void run() {
                int licznikPolaczen = 0;
                // The post-increment makes licznikPolaczen 1 on the first pass. With the limit at
                // 50 the body runs at most 50 times, and it stops earlier as soon as
                // polaczonyZSerwerem becomes true after a polacz call.
                while (licznikPolaczen++ < SERWER_MAX_LICZBA_PROB_POLACZEN
                        && !serwer.polaczonyZSerwerem) {
                    // Only attempt number 1 goes to the alternate address with the short 500
                    // timeout. Attempts 2 to 50 use the main address and SERWER_TIMEOUT.
                    if (licznikPolaczen == 1) {
                        serwer.Adres = SERWER_ADRES_IP_2;
                        serwer.TimeOut = 500;
                    } else {
                        serwer.Adres = SERWER_ADRES_IP;
                        serwer.TimeOut = SERWER_TIMEOUT;
                    }
                    serwer.polacz();
                    if (serwer.polaczonyZSerwerem) {
                        setPowiadomienie("Połączono z serwerem");
                    } else {
                        // Each failed attempt appends one dot to whatever the label shows. After
                        // three failures it reads "Łączenie z serwerem..." followed by three more
                        // dots.
                        setPowiadomienie(Powiadomienia.getText() + ".");
                    }
                }
                // Reached either after a successful connect or after all attempts failed. Only the
                // success branch replaces the loading panel with a freshly built login view.
                if (serwer.polaczonyZSerwerem) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            baza.remove(ladowanie);
                            initOknoLogowania();
                            baza.add(oknoLogowania, new GridBagConstraints());
                            baza.revalidate();
                            baza.repaint();
                        }
                    });
                } else {
                    setBlad("Brak połączenia z serwerem");
                    // The flag is recorded on the serwer object after the last attempt fails;
                    // nothing in this class reads it back.
                    serwer.brakPolaczeniaZSerwerem = true;
                }
            }
        };
        t.start();
    }

    /**
     * Lays out the fixed frame parts: logo strip at the top, baza in the centre and the status
     * strip at the bottom. It places the loading animation as the first view of baza.
     */
    public void createGUI() {
        log("createGUI");
        getContentPane().add(baza, BorderLayout.CENTER);
        getContentPane().add(logo, BorderLayout.PAGE_START);
        getContentPane().add(powiadomienia, BorderLayout.PAGE_END);
        getContentPane().setBackground(KOLOR_TLA); // ustawienie tła głównego
        // The status panel stacks its children vertically; here that is only the Powiadomienia
        // label.
        powiadomienia.setLayout(new BoxLayout(powiadomienia, BoxLayout.PAGE_AXIS));
                // układ pionowy
        powiadomienia.add(Powiadomienia, null); // dodanie powiadomień
        powiadomienia.setPreferredSize(new Dimension(100, 20)); // ustawienie preferowanego rozmiaru
        powiadomienia.setBackground(KOLOR_TLA); // ustawienie tła
        logo.setPreferredSize(new Dimension(100, 20)); // ustawienie preferowanego rozmiaru
        logo.setBackground(KOLOR_TLA); // ustawienie tła
        baza.setLayout(new GridBagLayout()); // layout bazowy
        baza.setBackground(KOLOR_TLA); // tlo bazowe
        // Loading animation at a fixed 200 by 200 size. Default GridBagConstraints centre it
        // inside baza.
        ladowanie = new ImagePanel("LADOWANIE.gif", new Dimension(200, 200));
        ladowanie.setBackground(KOLOR_TLA);
        ladowanie.setPreferredSize(new Dimension(200, 200));
        baza.add(ladowanie, new GridBagConstraints());
    }

    /**
     * Builds a fresh login view and wires its three controls. Each control first checks
     * serwer.polaczonyZSerwerem and shows a please-wait dialog instead of acting while the client
     * is not connected.
     */
    protected void initOknoLogowania() { // utworzenie nowej instancji oknaLogowania
        oknoLogowania = new OknoLogowania();
        // Makes Enter in the login view trigger zaloguj. Other flows later move the default button
        // to their dialogs' confirm buttons.
        getRootPane().setDefaultButton(oknoLogowania.zaloguj); // ustawienie buttona domyslnego
        // rejestracja gets a mouse listener rather than an action listener, so it behaves like a
        // link. The click opens registration, and hovering turns the text blue until the pointer
        // leaves.
        oknoLogowania.rejestracja.addMouseListener(new MouseAdapter() {
            // wywolywane przez klawisz rejestracja
            @Override
            public void mouseClicked(MouseEvent me) {
                log("klawisz-rejestracja");
                // Guards against clicks that arrive before the connection thread has finished,
                // when no request could be sent.
                if (serwer.polaczonyZSerwerem) {
                    klawiszRejestracja();
                } else {
                    JOptionPane.showMessageDialog(null,
                            "Łączenie z serwerem.\nProszę czekać...",
                            "Łączenie...", JOptionPane.INFORMATION_MESSAGE);
                }
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                oknoLogowania.rejestracja.setForeground(Color.blue);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                oknoLogowania.rejestracja.setForeground(Color.black);
            }
        });

        // Login itself goes through an action listener, so both a click and the default-button
        // Enter key reach klawiszZaloguj.
        oknoLogowania.zaloguj.addActionListener(new ActionListener() {
            // wywolywane klawiszem zaloguj
            public void actionPerformed(ActionEvent e) {
                log("klawisz-zaloguj");
                if (serwer.polaczonyZSerwerem) {
                    klawiszZaloguj(); // przejscie do metody klawiszZaloguj
                } else {
                    JOptionPane.showMessageDialog(null,
                            "Łączenie z serwerem.\nProszę czekać...",
                            "Łączenie...", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        });
        // Same link-style pattern as rejestracja: a click requests a password reminder and
        // hovering changes the colour.
        oknoLogowania.przypomnienieHasla.addMouseListener(new MouseAdapter() {
            // wywolywane przez klawisz przypomnienia hasla
            @Override
            public void mouseClicked(MouseEvent me) {
                log("klawisz-przypomnienie-hasla");
                if (serwer.polaczonyZSerwerem) {
                    klawiszPrzypomnienieHasla();
                } else {
                    JOptionPane.showMessageDialog(null,
                            "Łączenie z serwerem.\nProszę czekać...",
                            "Łączenie...", JOptionPane.INFORMATION_MESSAGE);
                }
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                oknoLogowania.przypomnienieHasla.setForeground(Color.blue);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                oknoLogowania.przypomnienieHasla.setForeground(Color.black);
            }
        });
    }

    /**
     * Creates the registration dialog. Its confirm button runs the validation and request in
     * potwierdzenieRejestracji, and its cancel button disposes it. It is shown later by
     * klawiszRejestracja.
     */
    protected void initOknoRejestracji() {
        oknoRejestracji = new OknoRejestracji(null);
        oknoRejestracji.pack(); // ustawienie automatycznych rozmiarow okna
        oknoRejestracji.setLocationRelativeTo(this);
        oknoRejestracji.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // A modal dialog makes setVisible(true) block the caller until the dialog is hidden or
        // disposed.
        oknoRejestracji.setModal(true); // czy mozna klikac w inne okna
        oknoRejestracji.setResizable(false); // nie mozna zmieniac rozmiarow okna
        // The dialog is not closed here. potwierdzenieRejestracji disposes it only on success and
        // otherwise brings it back to the front.
        oknoRejestracji.rejestracja.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        log("klawisz-potwierdz-rejestracje");
                        potwierdzenieRejestracji();
                    }
                });
        oknoRejestracji.anuluj.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                log("klawisz-anuluj-rejestracje");
                oknoRejestracji.dispose();
            }
        });
    }

    /**
     * Builds the main view and wires its buttons and links to the klawisz methods. It then loads
     * the controller list from the server and enables or disables the editing controls according
     * to demo.
     */
    protected void initOknoGlowne() { // utworzenie nowej instancji oknoGlowne
        oknoGlowne = new OknoGlowne();
        // The log texts of several handlers below do not match their actions; only the called
        // method decides what happens.
        oknoGlowne.dodaj.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                log("klawisz-rejestracja");
                klawiszDodajSterownik();
            }
        });
        oknoGlowne.usun.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                log("klawisz-rejestracja");
                klawiszUsunSterownik();
            }
        });
        oknoGlowne.edytuj.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                log("klawisz-rejestracja");
                klawiszEdytujSterownik();
            }
        });
        oknoGlowne.polacz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                log("klawisz-polacz-do-sterownika");
                klawiszPolaczDoSterownika();
            }
        });
        oknoGlowne.wykresy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                log("klawisz-wykresy-sterownika");
                klawiszWykresy();
            }
        });
        oknoGlowne.edytujProfil.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent me) {
                log("klawisz-rejestracja");
                klawiszEdytujProfil();
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                oknoGlowne.edytujProfil.setForeground(Color.blue);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                oknoGlowne.edytujProfil.setForeground(Color.black);
            }
        });
        oknoGlowne.wyloguj.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent me) {
                log("klawisz-rejestracja");
                klawiszWyloguj();
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                oknoGlowne.wyloguj.setForeground(Color.blue);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                oknoGlowne.wyloguj.setForeground(Color.black);
            }
        });
        // A double click on a list entry does the same as the polacz button; single clicks only
        // change the selection.
        oknoGlowne.listaSterownikow.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent me) {
                if (me.getClickCount() == 2) {
                    log("dwuklik-listy");
                    klawiszPolaczDoSterownika();
                }
            }
        });
        // Blocks until the server returns a list or error code 15, or the connection is lost,
        // because wczytajListeSterownikow keeps reading replies until one of those happens.
        wczytajListeSterownikow(); // pobranie listy sterowników
        setPowiadomienie("Połączono z serwerem");
        // In demo mode the user can still connect to controllers and view charts, but cannot add,
        // delete or edit controllers or edit the profile.
        if (demo) {
            oknoGlowne.dodaj.setEnabled(false);
            oknoGlowne.usun.setEnabled(false);
            oknoGlowne.edytuj.setEnabled(false);
            oknoGlowne.edytujProfil.setEnabled(false);
        } else {
            oknoGlowne.dodaj.setEnabled(true);
            oknoGlowne.usun.setEnabled(true);
            oknoGlowne.edytuj.setEnabled(true);
            oknoGlowne.edytujProfil.setEnabled(true);
        }
    }

    /**
     * Creates the profile dialog and fills it with the current user data fetched from the server.
     * Confirm and cancel behave as in registration, but confirm goes to
     * potwierdzenieEdycjiProfilu.
     */
    protected void initOknoEdycjiProfilu() {
        // utworzenie nowej instancji oknoEdycjiProfilu
        oknoEdycjiProfilu = new OknoEdycjiProfilu(null);
        oknoEdycjiProfilu.pack(); // ustawienie automatycznych rozmiarow okna
        oknoEdycjiProfilu.setLocationRelativeTo(this);
        oknoEdycjiProfilu.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        oknoEdycjiProfilu.setModal(true); // czy mozna klikac w inne okna
        oknoEdycjiProfilu.setResizable(false);
        // Data is fetched before the dialog becomes visible, so the fields are already filled when
        // klawiszEdytujProfil shows it. When the reply is not type 16 the fields stay empty.
        wczytajDaneUzytkownika();
        oknoEdycjiProfilu.potwierdzenie.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        log("klawisz-potwierdz-rejestracje");
                        potwierdzenieEdycjiProfilu();
                    }
                });
        oknoEdycjiProfilu.anuluj.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                log("klawisz-anuluj-rejestracje");
                oknoEdycjiProfilu.dispose();
            }
        });
    }

    /**
     * Creates the controller dialog in edit mode, filled from the entry selected in the main list.
     * Confirm sends a modification through potwierdzenieEdycjiSterownika.
     */
    protected void initOknoEdycjiSterownika() {
        // utworzenie nowej instancji oknaEdycjiSterownika
        oknoEdycjiSterownika = new OknoEdycjiSterownika(null);
        oknoEdycjiSterownika.pack(); // ustawienie automatycznych rozmiarow okna
        oknoEdycjiSterownika.setLocationRelativeTo(this);
        oknoEdycjiSterownika.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        oknoEdycjiSterownika.setModal(true); // czy mozna klikac w inne okna
        oknoEdycjiSterownika.setResizable(false);
        // Reads the selected list entry directly, so a controller must be selected when this runs.
        wczytajDaneSterownikow();
        oknoEdycjiSterownika.potwierdzenie
                .addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        log("klawisz-potwierdz-edycja-sterownika");
                        potwierdzenieEdycjiSterownika();
                    }
                });
        oknoEdycjiSterownika.anuluj.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                log("klawisz-anuluj-edycje-sterownika");
                oknoEdycjiSterownika.dispose();
            }
        });
    }

    /**
     * Uses the same dialog class as editing but leaves the fields empty and routes confirm to
     * potwierdzenieDodaniaSterownika. The confirm handler therefore depends on which init method
     * built the dialog.
     */
    protected void initOknoDodaniaSterownika() {
        // utworzenie nowej instancji oknaEdycjiSterownika
        oknoEdycjiSterownika = new OknoEdycjiSterownika(null);
        oknoEdycjiSterownika.pack(); // ustawienie automatycznych rozmiarow okna
        oknoEdycjiSterownika.setLocationRelativeTo(this);
        oknoEdycjiSterownika.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        oknoEdycjiSterownika.setModal(true); // czy mozna klikac w inne okna
        oknoEdycjiSterownika.setResizable(false);
        oknoEdycjiSterownika.potwierdzenie
                .addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        log("klawisz-potwierdz-edycja-sterownika");
                        potwierdzenieDodaniaSterownika();
                    }
                });
        oknoEdycjiSterownika.anuluj.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                log("klawisz-anuluj-edycje-sterownika");
                oknoEdycjiSterownika.dispose();
            }
        });
    }

    /**
     * Builds the controller view for the entry selected in the main list, passing the user id and
     * this applet. Its powrot button leads back through powrotDoOknaGlownego.
     */
    protected void initOknoSterownika() {
        // utworzenie nowej instancji oknaSterownika
        oknoSterownika = new OknoSterownika(idUzytkownika, (DaneRozkazuDaneSterownika)oknoGlowne.listaSterownikow.getSelectedValue(), this);
        oknoSterownika.powrot.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                log("klawisz-powrot");
                powrotDoOknaGlownego();
            }
        });
    }

    /**
     * Builds the charts view from the register list, the controller id and the default registers
     * text. Its back button returns through powrotDoOknaGlownegoZOknaWykresow.
     */
    protected void initOknoWykresow(DaneRozkazuListaRejestrow rejestry, DaneRozkazuIdSterownika id, String domyslny) {
        // utworzenie nowej instancji oknaWykresow
        oknoWykresow = new OknoWykresow(rejestry, this, id, domyslny);
        oknoWykresow.btnPowrot.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                log("klawisz-powrot");
                powrotDoOknaGlownegoZOknaWykresow();
            }
        });
    }

    /**
     * Handles a lost connection. It shows the error, forgets the logged-in user, drops all views
     * and stops the controller view without sending a command, then restores the loading panel and
     * starts reconnecting.
     */
    public void powrotDoOknaLogowania() {
        setBlad("Brak połączenia z serwerem");
        JOptionPane.showMessageDialog(this, "Brak połączenia z serwerem",
                "Błąd", JOptionPane.ERROR_MESSAGE);
        idUzytkownika = 0;
        // removeAll clears whichever view is showing, so the method works whether the user was on
        // login, the main list, a controller or the charts.
        baza.removeAll();
        if (oknoLogowania != null) {
            oknoLogowania = null;
        }
        if (oknoGlowne != null) {
            oknoGlowne = null;
        }
        if (oknoSterownika != null) {
            // zakonczBezRozkazu is used instead of zakoncz, which powrotDoOknaGlownego calls; the
            // name points to ending without a command, matching a link that is already gone.
            oknoSterownika.zakonczBezRozkazu();
            oknoSterownika = null;
        }
        // The same ladowanie panel built in createGUI is placed back. initSerwer later removes it
        // again once a new connection succeeds.
        baza.add(ladowanie, new GridBagConstraints());
        baza.revalidate();
        baza.repaint();
        // Starts the same retry thread as at startup, with a new ObslugaSerwera, so a successful
        // reconnect ends on a new login view.
        initSerwer();
    }

    /**
     * Leaves the controller view and rebuilds the main view, which also reloads the controller
     * list from the server, then restores the previous selection.
     */
    protected void powrotDoOknaGlownego() {
        baza.remove(oknoSterownika);
        // zakoncz runs before the reference is dropped so the view can end its own work while it
        // is still reachable.
        oknoSterownika.zakoncz();
        oknoSterownika = null; // wyczyszczenie okna sterownika
        // The index is taken from the old main view before initOknoGlowne replaces it; the reload
        // would otherwise leave index 0 selected.
        int index = oknoGlowne.listaSterownikow.getSelectedIndex();
        initOknoGlowne();
        baza.add(oknoGlowne);
        // If the reloaded list has fewer entries than the saved index, JList ignores the call and
        // the first entry selected by the reload stays selected.
        oknoGlowne.listaSterownikow.setSelectedIndex(index);
        baza.revalidate();
        baza.repaint();
    }

    /**
     * Unlike powrotDoOknaGlownego, the existing main view is put back unchanged, without a rebuild
     * or a list reload.
     */
    protected void powrotDoOknaGlownegoZOknaWykresow() {
        baza.remove(oknoWykresow);
        oknoSterownika = null; // wyczyszczenie okna sterownika
        int index = oknoGlowne.listaSterownikow.getSelectedIndex();
        baza.add(oknoGlowne);
        oknoGlowne.listaSterownikow.setSelectedIndex(index);
        baza.revalidate();
        baza.repaint();
    }

    /**
     * Asks the server for the current user's profile and copies it into the open profile dialog. A
     * type 16 reply holds DaneRozkazuDaneUzytkownika; a type 14 error is only logged, and a null
     * reply leaves the fields untouched.
     */
    private void wczytajDaneUzytkownika() { // wpisywanie danych
        Zenretia_2 odp;
        serwer.wyslijZenretia(WyslijZenretia
                .ZapytanieODaneUzytkownika(new DaneRozkazuIdUzytkownika(idUzytkownika)));
        odp = serwer.odbierzZenretia();
        if (odp != null) {
            if (odp.getTypRozkazu() == TypRozkazu.WyslanieDanychUzytkownika) {
                DaneRozkazuDaneUzytkownika dane = (DaneRozkazuDaneUzytkownika) odp
                        .getDane();
                oknoEdycjiProfilu.login.setText(dane.getLogin());
                oknoEdycjiProfilu.imie.setText(dane.getImie());
                oknoEdycjiProfilu.nazwisko.setText(dane.getNazwisko());
                oknoEdycjiProfilu.firma.setText(dane.getFirma());
                oknoEdycjiProfilu.email.setText(dane.getEmail());
                oknoEdycjiProfilu.nrTelefonu.setText(dane.getTelefon());
                // The checkbox follows the stored isCzySMS value, and both confirm handlers use
                // this setting to decide whether a phone number is required.
                oknoEdycjiProfilu.czySMS.setSelected(dane.isCzySMS());
            } else if (odp.getTypRozkazu() == TypRozkazu.Potwierdzenie) {
                if (((DaneRozkazuPotwierdzenie) odp.getDane()).isBlad()) {
                    log(KodyBledow.toString(((DaneRozkazuPotwierdzenie) odp
                            .getDane()).getKodBledu()));
                }
            }
        }
    }

    /**
     * Fills the controller dialog from the list entry already held on the client, without a server
     * request. The serial number is converted to text and the slave address is shown through its
     * toString.
     */
    private void wczytajDaneSterownikow() { // wpisywanie danych
        DaneRozkazuDaneSterownika dane = (DaneRozkazuDaneSterownika)oknoGlowne.listaSterownikow.getSelectedValue();
        oknoEdycjiSterownika.opis.setText(dane.getOpis());
        oknoEdycjiSterownika.ns.setText(String.valueOf(dane.getNumerSeryjny()));
        oknoEdycjiSterownika.kodLAN.setText(dane.getKodLAN());
        oknoEdycjiSterownika.haslo.setText(dane.getHaslo());
        oknoEdycjiSterownika.adresSlave.setText(dane.getAdresSlave().toString());
    }
    
    /**
     * Requests the user's controllers and installs them as the main list model. It sizes the list
     * so that small lists do not shrink the view and large ones stay capped, and finally selects
     * the first entry.
     */
    private void wczytajListeSterownikow() { // pobranie listy sterownikow
        Zenretia_2 odp;
        serwer.wyslijZenretia(WyslijZenretia
                .ZapytanieOListeSterownikow(new DaneRozkazuIdUzytkownika(idUzytkownika)));
        boolean odpOk = false;
        // powtarzane do otrzymania listy albo bledu o braku sterownikow
        while (!odpOk) {
            odp = serwer.odbierzZenretia();
            if (odp != null) {
                if (odp.getTypRozkazu() == TypRozkazu.WyslanieListySterownikow) {
                    ListaSterownikowListModel ls = new ListaSterownikowListModel(
                            (DaneRozkazuListaSterownikow) odp.getDane());
                    oknoGlowne.listaSterownikow.setModel(ls);  
                    int size = ls.getSize();
                    // Lists of 1 to 3 entries keep the list's current row count. For 4 to 14
                    // entries one spare row is added, for example 5 entries show 6 rows, and 15 or
                    // more show MAX_SIZE_LISTA_STEROWNIKOW rows, for example 20 entries show 15.
                    if (size > 3) {
                        if (size < MAX_SIZE_LISTA_STEROWNIKOW)
                            oknoGlowne.listaSterownikow
                                    .setVisibleRowCount(size + 1);
                        else
                            oknoGlowne.listaSterownikow
                                    .setVisibleRowCount(MAX_SIZE_LISTA_STEROWNIKOW);
                        baza.revalidate();
                        baza.repaint();
                    }
                    odpOk = true;
                } else if (odp.getTypRozkazu() == TypRozkazu.Potwierdzenie) {
                    if (((DaneRozkazuPotwierdzenie) odp.getDane()).isBlad()) {
                        // Error code 15 is treated as a final answer: it is logged and shown to
                        // the user, the list shows its "Brak sterowników" placeholder again and
                        // the loop stops.
                        if(((DaneRozkazuPotwierdzenie) odp.getDane()).getKodBledu() == KodyBledow.BladOdmowaDostepu) {
                            log(KodyBledow.toString(((DaneRozkazuPotwierdzenie) odp
                                    .getDane()).getKodBledu()));
                            oknoGlowne.listaSterownikow.setListData(new String[]{"Brak sterowników"});
                            odpOk = true;
                            JOptionPane
                                .showMessageDialog(this,
                                        KodyBledow
                                                .toString(((DaneRozkazuPotwierdzenie) odp
                                                        .getDane())
                                                        .getKodBledu()),
                                        "Błąd", JOptionPane.ERROR_MESSAGE);
                        } else {
                            // Any other error is logged only, and the loop waits for a further
                            // reply from the server.
                            odpOk = false;
                            log(KodyBledow.toString(((DaneRozkazuPotwierdzenie) odp
                                    .getDane()).getKodBledu()));
                        }
                    }
                }
            } else {
                // Brak odpowiedzi: połączenie utracone, dalsze czekanie nic nie da.
                odpOk = true;
            }
        }
        // Runs after every exit from the loop. On an empty list JList ignores an index that is not
        // below its size, so nothing is selected.
        oknoGlowne.listaSterownikow.setSelectedIndex(0); // pierwszy rekord listy zaznaczony
    }

    /**
     * Sends a logout for the current user. Only a type 14 reply without an error clears the user
     * id and replaces the main view with a new login view; an error reply leaves the user logged
     * in and shows the message.
     */
    protected void klawiszWyloguj() {
        Zenretia_2 odp;
        serwer.wyslijZenretia(WyslijZenretia
                .Wylogowanie(new DaneRozkazuIdUzytkownika(idUzytkownika)));
        odp = serwer.odbierzZenretia();
        if (odp != null) {
            if (odp.getTypRozkazu() == TypRozkazu.Potwierdzenie) {
                if (((DaneRozkazuPotwierdzenie) odp.getDane()).isBlad()) {
                    log(KodyBledow.toString(((DaneRozkazuPotwierdzenie) odp
                            .getDane()).getKodBledu()));
                    JOptionPane
                            .showMessageDialog(this,
                                    KodyBledow
                                            .toString(((DaneRozkazuPotwierdzenie) odp
                                                    .getDane()).getKodBledu()),
                                    "Błąd", JOptionPane.ERROR_MESSAGE);
                } else { // wylogowano poprawnie
                    idUzytkownika = 0; // id uzytkownika = 0
                    baza.remove(oknoGlowne); // usuniecie oknaGlowne
                    oknoGlowne = null; // wyzerowanie oknaGlowne
                    baza.revalidate();
                    baza.repaint();
                    initOknoLogowania(); // utworzenie nowego okna logowania
                    baza.add(oknoLogowania);
                }
            }
        }
    }

    /**
     * Opens profile editing except in demo mode. The dialog is built, and the user data fetched,
     * before the connection flag is checked, so it stays hidden when the client is not connected.
     */
    protected void klawiszEdytujProfil() {
        if(!demo) {
            initOknoEdycjiProfilu(); // inicjalizacja nowego okna edycji profilu
            if (serwer.polaczonyZSerwerem) {
                oknoEdycjiProfilu.setVisible(true);
                getRootPane().setDefaultButton(oknoEdycjiProfilu.potwierdzenie); // ustawienie buttona domyslnego
            }
        }
    }

    /**
     * Asks the server to start polling the selected controller for this user. A reply without an
     * error swaps the main view for the controller view; error code 11 opens the controller view
     * as well, but with brakAbonamentu set, and also shows the error text.
     */
    protected void klawiszPolaczDoSterownika() {
        if (!(oknoGlowne.listaSterownikow.getSelectedValue() instanceof DaneRozkazuDaneSterownika)) {
            return; // brak wybranego sterownika
        }
        Zenretia_2 odp;
        serwer.wyslijZenretia(WyslijZenretia.UruchomienieOdpytywaniaSterownika(new DaneRozkazuDodanieSterownika(
                (DaneRozkazuDaneSterownika) oknoGlowne.listaSterownikow
                        .getSelectedValue(), new DaneRozkazuIdUzytkownika(
                        idUzytkownika))));
        odp = serwer.odbierzZenretia();
        if (odp != null) {
            if (odp.getTypRozkazu() == TypRozkazu.Potwierdzenie) {
                if (((DaneRozkazuPotwierdzenie) odp.getDane()).isBlad()) {
                    // Code 11 is the only error that still leads into the controller view. Every
                    // other error code only produces a log line and an error dialog, and the main
                    // view stays.
                    if(((DaneRozkazuPotwierdzenie) odp.getDane()).getKodBledu() == KodyBledow.BrakAbonamentu) {
                        log("Brak abonamentu");
                        baza.remove(oknoGlowne);
                        baza.revalidate();
                        baza.repaint();
                        initOknoSterownika();
                        // The flag is set right after construction and before the view is added to
                        // baza, so the view has it before it is displayed.
                        oknoSterownika.brakAbonamentu = true;
                        baza.add(oknoSterownika);
                        setPowiadomienie("Łączenie do sterownika...");
                        JOptionPane
                        .showMessageDialog(this,
                                KodyBledow
                                        .toString(((DaneRozkazuPotwierdzenie) odp
                                                .getDane())
                                                .getKodBledu()),
                                "Błąd", JOptionPane.ERROR_MESSAGE);
                    } else {
                        log(KodyBledow.toString(((DaneRozkazuPotwierdzenie) odp
                                .getDane()).getKodBledu()));
                        JOptionPane
                        .showMessageDialog(this,
                                KodyBledow
                                        .toString(((DaneRozkazuPotwierdzenie) odp
                                                .getDane())
                                                .getKodBledu()),
                                "Błąd", JOptionPane.ERROR_MESSAGE);
                    }
                } else {
                    baza.remove(oknoGlowne);
                    baza.revalidate();
                    baza.repaint();
                    initOknoSterownika(); // utworzenie nowego okna sterownika
                    baza.add(oknoSterownika);
                    setPowiadomienie("Łączenie do sterownika...");
                }
            }
        }
    }

    /**
     * Builds the edit dialog filled from the selected controller and shows it only when connected.
     * The serial number and password fields are locked, so only the description, LAN code and
     * slave address can change.
     */
    protected void klawiszEdytujSterownik() {
        if (!(oknoGlowne.listaSterownikow.getSelectedValue() instanceof DaneRozkazuDaneSterownika)) {
            return; // brak wybranego sterownika
        }
        initOknoEdycjiSterownika(); // inicjalizacja nowego okna edycji sterownika
        if (serwer.polaczonyZSerwerem) {
            oknoEdycjiSterownika.ns.setEditable(false);
            oknoEdycjiSterownika.haslo.setEditable(false);
            // The title is set because the same dialog class serves both adding and editing.
            oknoEdycjiSterownika.setTitle("Edycja sterownika");
            oknoEdycjiSterownika.setVisible(true);
            getRootPane().setDefaultButton(oknoEdycjiSterownika.potwierdzenie); // ustawienie buttona domyslnego
        }
    }

    /**
     * Deletes the selected controller after a yes or no confirmation. On success it shows which
     * controller was removed and reloads the list from the server.
     */
    protected void klawiszUsunSterownik() {
        if (!(oknoGlowne.listaSterownikow.getSelectedValue() instanceof DaneRozkazuDaneSterownika)) {
            return; // brak wybranego sterownika
        }
        Zenretia_2 odp;
        // The description is read before the dialog so the same text appears in the question and
        // in the success message.
        String nazwa = ((DaneRozkazuDaneSterownika)oknoGlowne.listaSterownikow.getSelectedValue()).getOpis();
        Object[] options = {"Tak","Nie"}; 
        int n = JOptionPane.showOptionDialog(this,  // wywolanie powiadomienia o usunieciu
         "Czy na pewno chcesz usunąć " + nazwa + " ?",
         "Potwierdzenie", JOptionPane.YES_NO_OPTION,
         JOptionPane.QUESTION_MESSAGE,null,options,options[0]);
        // With custom options the return value is the chosen button's index, so 0 means "Tak".
        // "Nie" returns 1 and closing the dialog returns -1, and both send nothing.
        if (n == 0) {
        DaneRozkazuIdSterownika idSterownika = ((DaneRozkazuDaneSterownika)oknoGlowne.listaSterownikow
                .getSelectedValue()).getIdSterownika();
        serwer.wyslijZenretia(WyslijZenretia
                .UsuniecieSterownika(new DaneRozkazuIdentyfikacjaSterownika(
                        new DaneRozkazuIdUzytkownika(idUzytkownika),idSterownika)));
        odp = serwer.odbierzZenretia();
        if (odp != null) {
            if (odp.getTypRozkazu() == TypRozkazu.Potwierdzenie) {
                if (((DaneRozkazuPotwierdzenie) odp.getDane()).isBlad()) {
                    log(KodyBledow.toString(((DaneRozkazuPotwierdzenie) odp
                            .getDane()).getKodBledu()));
                    JOptionPane
                            .showMessageDialog(this,
                                    KodyBledow
                                            .toString(((DaneRozkazuPotwierdzenie) odp
                                                    .getDane()).getKodBledu()),
                                    "Błąd", JOptionPane.ERROR_MESSAGE);
                } else {
                            JOptionPane
                                    .showMessageDialog(
                                            this,
                                            "Sterownik "
                                                    + nazwa
                                                    + " został usunięty",
                                            "Usunięcie sterownika",
                                            JOptionPane.PLAIN_MESSAGE);
                    // The reload sets a new list model and selects the first entry.
                    wczytajListeSterownikow();
                }
            }
        }}
    }

    /**
     * Opens the add dialog with empty fields.
     */
    protected void klawiszDodajSterownik() {
        initOknoDodaniaSterownika();
        oknoEdycjiSterownika.setVisible(true);
        oknoEdycjiSterownika.ns.setEditable(true);
        oknoEdycjiSterownika.haslo.setEditable(true);
        getRootPane().setDefaultButton(oknoEdycjiSterownika.potwierdzenie); // ustawienie buttona domyslnego
    }

    /**
     * Asks for the e-mail used at registration and sends a password reminder request for it. An
     * empty field sends nothing and shows no message.
     */
    protected void klawiszPrzypomnienieHasla() {
        Object[] options = new Object[] {"Wyślij", "Anuluj"}; 
        JTextField emailtf = new JTextField();
        Object[] message = {"Podaj adres e-mail, który został\n użyty podczas rejestracji", emailtf };
        final int ans = JOptionPane.showOptionDialog(this, message, "Przypomnienie hasła",
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
                null, options, options[0]);    	
        // Choosing "Wyślij" returns index 0, which equals OK_OPTION; "Anuluj" returns 1 and
        // closing the dialog returns -1.
        if(ans == JOptionPane.OK_OPTION) {
            String podanyEmail = emailtf.getText();
            if(podanyEmail != null && !podanyEmail.equals("")) {
            	Zenretia_2 odp;
                serwer.wyslijZenretia(WyslijZenretia
                        .PrzypomnienieHasla(new DaneRozkazuEmail(podanyEmail)));
                odp = serwer.odbierzZenretia();
                if (odp != null) {
                    if (odp.getTypRozkazu() == TypRozkazu.Potwierdzenie) {
                        if (((DaneRozkazuPotwierdzenie) odp.getDane()).isBlad()) {
                            log(KodyBledow.toString(((DaneRozkazuPotwierdzenie) odp
                                    .getDane()).getKodBledu()));
                            JOptionPane
                            .showMessageDialog(this,
                                    KodyBledow
                                            .toString(((DaneRozkazuPotwierdzenie) odp
                                                    .getDane())
                                                    .getKodBledu()),
                                    "Błąd", JOptionPane.ERROR_MESSAGE);
                        } else {
                            JOptionPane
                                    .showMessageDialog(
                                            this,
                                            "Hasło zostało wysłane na podany adres e-mail",
                                            "",
                                            JOptionPane.PLAIN_MESSAGE);
                        }
                    }
                }
    		}
        }
    }

    /**
     * Sends the login name and password. A type 15 reply carries the user id and replaces the
     * login view with the main view; a type 14 error shows the decoded message and keeps the login
     * view.
     */
    protected void klawiszZaloguj() {
        Zenretia_2 odp;
        // getPassword returns a char array, and copyValueOf turns it into the String the request
        // object takes.
        serwer.wyslijZenretia(WyslijZenretia.Logowanie(new DaneRozkazuLogowanie(
                oknoLogowania.login.getText(), String
                        .copyValueOf(oknoLogowania.haslo.getPassword()))));
        odp = serwer.odbierzZenretia();
        if (odp != null) {
            if (odp.getTypRozkazu() == TypRozkazu.PoprawneLogowanie) {
                idUzytkownika = ((DaneRozkazuIdUzytkownika) odp.getDane()).getIdUzytkownika();
                // Only the exact name "demo1" enables demo mode; any other name on a successful
                // login turns it off. When DEMO_CLIENT is false, demo keeps whatever value it had
                // before.
                if(DEMO_CLIENT) {
	                if (oknoLogowania.login.getText().equals("demo1")) {
	                	demo = true;
	                } else {
	                	demo = false;
	                }
                }
                baza.remove(oknoLogowania); // usuniecie okna logowania z bazy
                // The reference is cleared along with the removal, and a later logout builds a new
                // login view through initOknoLogowania.
                oknoLogowania = null; // usunięcie okna logowania
                baza.revalidate();
                baza.repaint();
                // The main view must be built after idUzytkownika is set, because it loads the
                // list for that id straight away.
                initOknoGlowne(); // inicjalizacja nowego okna glownego
                baza.add(oknoGlowne);
            } else if (odp.getTypRozkazu() == TypRozkazu.Potwierdzenie) {
                if (((DaneRozkazuPotwierdzenie) odp.getDane()).isBlad()) {
                    log(KodyBledow.toString(((DaneRozkazuPotwierdzenie) odp
                            .getDane()).getKodBledu()));
                    JOptionPane
                            .showMessageDialog(this,
                                    KodyBledow
                                            .toString(((DaneRozkazuPotwierdzenie) odp
                                                    .getDane()).getKodBledu()),
                                    "Błąd", JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

    /**
     * Opens the modal registration dialog built by initOknoRejestracji; its own buttons handle
     * confirm and cancel.
     */
    protected void klawiszRejestracja() { // wywolywana przez klawiszRejestruj
        initOknoRejestracji(); // inicjalizacja nowego okna rejestracji
        oknoRejestracji.setVisible(true);
        getRootPane().setDefaultButton(oknoRejestracji.rejestracja); // ustawienie buttona domyslnego
    }

    /**
     * Validates the registration form in a fixed order and sends it only when every check passes.
     * After any failure, or after an error reply, the dialog stays open and is raised to the front
     * so the user can correct it.
     */
    protected void potwierdzenieRejestracji() {
        // The company field is the only text field not required. An unchecked SMS box with an
        // empty phone also passes, because isTelefonOK accepts an empty number.
        if (oknoRejestracji.imie.getText().equals("")
                || oknoRejestracji.nazwisko.getText().equals("")
                || oknoRejestracji.email.getText().equals("")
                || oknoRejestracji.email2.getText().equals("")
                || oknoRejestracji.login.getText().equals("")
                || new String(oknoRejestracji.haslo.getPassword()).equals("")
                || new String(oknoRejestracji.haslo2.getPassword()).equals("")) {
            JOptionPane.showMessageDialog(this, // wymagane pola nie wypelnione
                    "Wypełnij wszystkie wymagane pola(*)", "Błąd",
                    JOptionPane.ERROR_MESSAGE);
            oknoRejestracji.setVisible(true);
            oknoRejestracji.toFront();
        } else {
            if (!oknoRejestracji.email.getText().equals(
                    oknoRejestracji.email2.getText())) { // podane adresy email nie są takie same
                JOptionPane.showMessageDialog(this,
                        "Podane adresy email różnią się od siebie", "Błąd",
                        JOptionPane.ERROR_MESSAGE);
                oknoRejestracji.setVisible(true);
                oknoRejestracji.toFront();
            } else {
                if (!new String(oknoRejestracji.haslo.getPassword())
                        .equals(new String(oknoRejestracji.haslo2.getPassword()))) { // podane hasla nie sa takie same
                    JOptionPane.showMessageDialog(this,
                            "Podane hasła różnią się od siebie", "Błąd",
                            JOptionPane.ERROR_MESSAGE);
                    oknoRejestracji.setVisible(true);
                    oknoRejestracji.toFront();
                } else {
                    // An SMS request without a phone is reported before the format check, so the
                    // user gets the more specific message.
                    if (oknoRejestracji.czySMS.isSelected()
                            && oknoRejestracji.nrTelefonu.getText().equals("")) {
                        JOptionPane
                                .showMessageDialog(
                                        this,
                                        "Jeżeli chcesz otrzymywać SMSy z powiadomieniami \n"
                                                + "musisz podać numer telefonu",
                                        "Podaj numer telefonu",
                                        JOptionPane.WARNING_MESSAGE);
                        oknoRejestracji.setVisible(true);
                        oknoRejestracji.toFront();
                    } else {
                        // The number is checked after removing spaces and hyphens, so "600
                        // 123-456" passes as nine digits.
                        if (!isTelefonOK(oknoRejestracji.nrTelefonu.getText())) {
                            JOptionPane
                                    .showMessageDialog(
                                            this,
                                            "Numer telefonu powinien być podany w formacie XXXXXXXXX",
                                            "Numer telefonu",
                                            JOptionPane.WARNING_MESSAGE);
                            oknoRejestracji.setVisible(true);
                            oknoRejestracji.toFront();
                        } else {
                            Zenretia_2 odp;
                            // The same whitespace and hyphen removal is applied before sending, so
                            // "600 123-456" goes out as "600123456", the form that isTelefonOK
                            // checked.
                            serwer.wyslijZenretia(WyslijZenretia
                                    .Rejestracja(new DaneRozkazuDaneUzytkownika(
                                            oknoRejestracji.imie.getText(),
                                            oknoRejestracji.nazwisko
                                                    .getText(),
                                            new String(
                                                    oknoRejestracji.haslo
                                                            .getPassword()),
                                                            oknoRejestracji.firma
                                                    .getText(),
                                            oknoRejestracji.email.getText(),
                                            oknoRejestracji.login.getText(),
                                            oknoRejestracji.nrTelefonu
                                                    .getText().replaceAll(
                                                            "(\\s|-)", ""),
                                            oknoRejestracji.czySMS.isSelected())));
                            odp = serwer.odbierzZenretia();
                            if (odp != null) {
                                if (odp.getTypRozkazu() == TypRozkazu.Potwierdzenie) {
                                    if (((DaneRozkazuPotwierdzenie) odp
                                            .getDane()).isBlad()) {
                                        log(KodyBledow
                                                .toString(((DaneRozkazuPotwierdzenie) odp
                                                        .getDane())
                                                        .getKodBledu()));
                                        JOptionPane
                                                .showMessageDialog(
                                                        this,
                                                        KodyBledow
                                                                .toString(((DaneRozkazuPotwierdzenie) odp
                                                                        .getDane())
                                                                        .getKodBledu()),
                                                        "Błąd",
                                                        JOptionPane.ERROR_MESSAGE);
                                        oknoRejestracji.setVisible(true);
                                        oknoRejestracji.toFront();
                                    } else {
                                        JOptionPane
                                                .showMessageDialog(
                                                        this,
                                                        "Zostałeś poprawnie zarejestrowany",
                                                        "Rejestracja",
                                                        JOptionPane.PLAIN_MESSAGE);
                                        // The dialog is disposed only after a reply without an
                                        // error; a null reply or another reply type leaves it
                                        // open.
                                        oknoRejestracji.dispose(); // zarejestrowano poprawnie
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Validates and sends the edited profile. The password fields are optional here, since two
     * empty entries count as equal, but the SMS and phone rules are the same as in registration.
     */
    protected void potwierdzenieEdycjiProfilu() {
        if (oknoEdycjiProfilu.imie.getText().equals("")
                || oknoEdycjiProfilu.nazwisko.getText().equals("")
                || oknoEdycjiProfilu.email.getText().equals("")
                || oknoEdycjiProfilu.login.getText().equals("")) {
            JOptionPane.showMessageDialog(this, // wymagane pola nie wypelnione
                    "Wypełnij wszystkie wymagane pola(*)", "Błąd",
                    JOptionPane.ERROR_MESSAGE);
        } else {
            // The two password entries must match whether or not they are filled; the result is
            // sent as typed, which may be an empty string.
            if (!new String(oknoEdycjiProfilu.haslo.getPassword())
                    .equals(new String(oknoEdycjiProfilu.haslo2.getPassword()))) { // podane hasla nie sa takie same
                JOptionPane.showMessageDialog(this,
                        "Podane hasła różnią się od siebie", "Błąd",
                        JOptionPane.ERROR_MESSAGE);
                oknoEdycjiProfilu.setVisible(true);
                oknoEdycjiProfilu.toFront();
            } else {
                if (oknoEdycjiProfilu.czySMS.isSelected()
                        && oknoEdycjiProfilu.nrTelefonu.getText().equals("")) {
                    JOptionPane
                            .showMessageDialog(
                                    this,
                                    "Jeżeli chcesz otrzymywać SMSy z powiadomieniami \n"
                                            + "musisz podać numer telefonu",
                                    "Podaj numer telefonu",
                                    JOptionPane.WARNING_MESSAGE);
                    oknoEdycjiProfilu.setVisible(true);
                    oknoEdycjiProfilu.toFront();
                } else {
                    if (!isTelefonOK(oknoEdycjiProfilu.nrTelefonu.getText())) {
                        JOptionPane
                                .showMessageDialog(
                                        this,
                                        "Numer telefonu powinien być podany w formacie XXXXXXXXX",
                                        "Numer telefonu",
                                        JOptionPane.WARNING_MESSAGE);
                        oknoEdycjiProfilu.setVisible(true);
                        oknoEdycjiProfilu.toFront();
                    } else {
                        Zenretia_2 odp;
                        // The request pairs the current user id with the new data, and the phone
                        // is normalised the same way as in registration.
                        serwer.wyslijZenretia(WyslijZenretia
                                .EdycjaDanychUzytkownika(new DaneRozkazuEdycjaDanychUzytkownika(
                                        new DaneRozkazuIdUzytkownika(
                                                idUzytkownika),
                                        new DaneRozkazuDaneUzytkownika(
                                                oknoEdycjiProfilu.imie
                                                        .getText(),
                                                oknoEdycjiProfilu.nazwisko
                                                        .getText(),
                                                new String(
                                                        oknoEdycjiProfilu.haslo
                                                                .getPassword()),
                                                                oknoEdycjiProfilu.firma
                                                        .getText(),
                                                oknoEdycjiProfilu.email
                                                        .getText(),
                                                oknoEdycjiProfilu.login
                                                        .getText(),
                                                oknoEdycjiProfilu.nrTelefonu
                                                        .getText().replaceAll(
                                                                "(\\s|-)", ""),
                                                oknoEdycjiProfilu.czySMS
                                                        .isSelected()))));
                        odp = serwer.odbierzZenretia();
                        if (odp != null) {
                            if (odp.getTypRozkazu() == TypRozkazu.Potwierdzenie) {
                                if (((DaneRozkazuPotwierdzenie) odp.getDane())
                                        .isBlad()) {
                                    log(KodyBledow
                                            .toString(((DaneRozkazuPotwierdzenie) odp
                                                    .getDane()).getKodBledu()));
                                    JOptionPane
                                            .showMessageDialog(
                                                    this,
                                                    KodyBledow
                                                            .toString(((DaneRozkazuPotwierdzenie) odp
                                                                    .getDane())
                                                                    .getKodBledu()),
                                                    "Błąd",
                                                    JOptionPane.ERROR_MESSAGE);
                                    oknoEdycjiProfilu.setVisible(true);
                                    oknoEdycjiProfilu.toFront();
                                } else {
                                    JOptionPane.showMessageDialog(this,
                                            "Twoje dane zostały poprawnie zmienione",
                                            "Edycja profilu",
                                            JOptionPane.PLAIN_MESSAGE);
                                    oknoEdycjiProfilu.dispose(); // zedytowano poprawnie
                                }
                            }
                        }else {
                            // With no reply at all the dialog is closed anyway, unlike the error
                            // path above, which keeps it open for correction.
                            oknoEdycjiProfilu.dispose();
                        }
                    }
                }
            }
        }
    }

    /**
     * Validates and sends a new controller. All five fields are required, and the serial number,
     * LAN code and slave address must parse as int; on success the list is reloaded.
     */
    protected void potwierdzenieDodaniaSterownika() {
        if (oknoEdycjiSterownika.opis.getText().equals("")
                || oknoEdycjiSterownika.ns.getText().equals("")
                || oknoEdycjiSterownika.haslo.getText().equals("")
                || oknoEdycjiSterownika.kodLAN.getText().equals("")
                || oknoEdycjiSterownika.adresSlave.getText().equals("")) {
            JOptionPane.showMessageDialog(this,
                    "Wypełnij wszystkie pola", "Błąd",
                    JOptionPane.ERROR_MESSAGE);
        } else {
            try {
                // These three parses only validate: any non-digit text such as "12a" throws
                // NumberFormatException and jumps to the catch block before anything is sent.
                Integer.parseInt(oknoEdycjiSterownika.ns.getText()); 
                Integer.parseInt(oknoEdycjiSterownika.kodLAN.getText());
                Integer.parseInt(oknoEdycjiSterownika.adresSlave.getText());
                Zenretia_2 odp;
                // The LAN code is sent as the original text and only the serial number and slave
                // address are sent as numbers. The slave address is narrowed to short, which keeps
                // only its low 16 bits, so 70000 becomes 4464.
                serwer.wyslijZenretia(WyslijZenretia
                        .DodanieSterownika(new DaneRozkazuDodanieSterownika(
                                new DaneRozkazuDaneSterownika(
                                        Integer.parseInt(oknoEdycjiSterownika.ns
                                                .getText()),
                                        oknoEdycjiSterownika.haslo.getText(), oknoEdycjiSterownika.kodLAN.getText(),
                                        new DaneRozkazuAdresSlave(
                                                (short)Integer.parseInt(oknoEdycjiSterownika.adresSlave.getText())),
                                        oknoEdycjiSterownika.opis.getText()), new DaneRozkazuIdUzytkownika(
                                                idUzytkownika))));
                odp = serwer.odbierzZenretia();
                if (odp != null) {
                    if (odp.getTypRozkazu() == TypRozkazu.Potwierdzenie) {
                        if (((DaneRozkazuPotwierdzenie) odp.getDane())
                                .isBlad()) {
                            log(KodyBledow
                                    .toString(((DaneRozkazuPotwierdzenie) odp
                                            .getDane()).getKodBledu()));
                            JOptionPane.showMessageDialog(this, KodyBledow
                                    .toString(((DaneRozkazuPotwierdzenie) odp
                                            .getDane()).getKodBledu()), "Błąd",
                                    JOptionPane.ERROR_MESSAGE);
                            oknoEdycjiSterownika.setVisible(true);
                            oknoEdycjiSterownika.toFront();
                        } else {
                            JOptionPane.showMessageDialog(this,
                                    "Sterownik został poprawnie dodany.\n"
                                            + "W ciągu kilku minut nawiązanie połączenia ze sterownikiem będzie możliwe.",
                                    "Sterownik",
                                    JOptionPane.PLAIN_MESSAGE);
                            oknoEdycjiSterownika.dispose();
                            // The reload sets the list model and selects the first entry, so the
                            // new controller is not selected automatically.
                            wczytajListeSterownikow();
                        }
                    }
                } else {
                    // A null reply closes the dialog without telling the user whether the
                    // controller was added.
                    oknoEdycjiSterownika.dispose();
                }
            } catch (NumberFormatException e) {
                JOptionPane
                        .showMessageDialog(
                                this,
                                "Numer seryjny, kodLan oraz adres slave powinny składać się tylko z cyfer",
                                "Błąd", JOptionPane.ERROR_MESSAGE);
                oknoEdycjiSterownika.setVisible(true);
                oknoEdycjiSterownika.toFront();
            }
        }
    }

    /**
     * Sends changed data for the selected controller. The module id and controller id come from
     * the list entry, the two middle fields are null, and after success the previous selection is
     * restored.
     */
    protected void potwierdzenieEdycjiSterownika() {
        if (oknoEdycjiSterownika.opis.getText().equals("")
                || oknoEdycjiSterownika.ns.getText().equals("")
                || oknoEdycjiSterownika.haslo.getText().equals("")
                || oknoEdycjiSterownika.kodLAN.getText().equals("")
                || oknoEdycjiSterownika.adresSlave.getText().equals("")) {
            JOptionPane.showMessageDialog(this,
                    "Wypełnij wszystkie wymagane pola", "Błąd",
                    JOptionPane.ERROR_MESSAGE);
        } else {
            try {
                // As in adding, these parses only validate the text; a failure shows the message
                // below but leaves the dialog as it is.
                Integer.parseInt(oknoEdycjiSterownika.ns.getText()); 
                Integer.parseInt(oknoEdycjiSterownika.kodLAN.getText());
                Integer.parseInt(oknoEdycjiSterownika.adresSlave.getText());
                Zenretia_2 odp;
                // The module and controller ids are read from the list selection at send time, so
                // the selection must not change while the dialog is open.
                serwer.wyslijZenretia(WyslijZenretia
                        .ModyfikacjaDanychSterownika(new DaneRozkazuDodanieSterownika(
                                new DaneRozkazuDaneSterownika(
                                        Integer.parseInt(oknoEdycjiSterownika.ns
                                                .getText()),
                                        oknoEdycjiSterownika.haslo.getText(), oknoEdycjiSterownika.kodLAN.getText(), null, null,
                                        ((DaneRozkazuDaneSterownika)oknoGlowne.listaSterownikow.getSelectedValue()).getIdModulu(),
                                        ((DaneRozkazuDaneSterownika)oknoGlowne.listaSterownikow.getSelectedValue()).getIdSterownika(),
                                        new DaneRozkazuAdresSlave(
                                                (short)Integer.parseInt(oknoEdycjiSterownika.adresSlave.getText())),
                                        oknoEdycjiSterownika.opis.getText()), new DaneRozkazuIdUzytkownika(
                                                idUzytkownika))));
                odp = serwer.odbierzZenretia();
                if (odp != null) {
                    if (odp.getTypRozkazu() == TypRozkazu.Potwierdzenie) {
                        if (((DaneRozkazuPotwierdzenie) odp.getDane())
                                .isBlad()) {
                            log(KodyBledow
                                    .toString(((DaneRozkazuPotwierdzenie) odp
                                            .getDane()).getKodBledu()));
                            JOptionPane.showMessageDialog(this, KodyBledow
                                    .toString(((DaneRozkazuPotwierdzenie) odp
                                            .getDane()).getKodBledu()), "Błąd",
                                    JOptionPane.ERROR_MESSAGE);
                            oknoEdycjiSterownika.setVisible(true);
                            oknoEdycjiSterownika.toFront();
                        } else {
                            JOptionPane.showMessageDialog(this,
                                    "Dane sterownika zostały zmienione",
                                    "Sterownik", JOptionPane.PLAIN_MESSAGE);
                            oknoEdycjiSterownika.dispose();
                            // The index is saved before the reload because wczytajListeSterownikow
                            // always selects entry 0.
                            int index = oknoGlowne.listaSterownikow.getSelectedIndex();
                            wczytajListeSterownikow();
                            oknoGlowne.listaSterownikow.setSelectedIndex(index);
                        }
                    }
                } else {
                    oknoEdycjiSterownika.dispose();
                }
            } catch (NumberFormatException e) {
                JOptionPane
                        .showMessageDialog(
                                this,
                                "KodLan oraz adres slave powinny składać się tylko z cyfer",
                                "Błąd", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Opens the charts view in two requests. It first fetches the selected controller's register
     * list, type 22, then its default registers, type 26; if the second reply is an error, the
     * charts still open with an empty default.
     */
    protected void klawiszWykresy() {
        if (!(oknoGlowne.listaSterownikow.getSelectedValue() instanceof DaneRozkazuDaneSterownika)) {
            return; // brak wybranego sterownika
        }
        Zenretia_2 odp;
        serwer.wyslijZenretia(WyslijZenretia
                .PytanieORejestrySterownika(((DaneRozkazuDaneSterownika)oknoGlowne.listaSterownikow.getSelectedValue()).getIdSterownika()));
        odp = serwer.odbierzZenretia();
        if (odp != null) {
            // The register list from the first reply is passed on unchanged to whichever branch
            // opens the charts view.
            if (odp.getTypRozkazu() == TypRozkazu.WyslanieRejestrowSterownika) {
                serwer.wyslijZenretia(WyslijZenretia
                        .PytanieODomyslneRejestry(new DaneRozkazuIdentyfikacjaSterownika(
                                new DaneRozkazuIdUzytkownika(idUzytkownika), ((DaneRozkazuDaneSterownika)oknoGlowne.listaSterownikow.getSelectedValue()).getIdSterownika())));
                Zenretia_2 odp2 = serwer.odbierzZenretia();
                if (odp2 != null) {
                    if (odp2.getTypRozkazu() == TypRozkazu.WyslanieDomyslnychRejestrow) {
                        baza.remove(oknoGlowne); // usuniecie okna glownego z bazy
                        baza.revalidate();
                        baza.repaint();
                        initOknoWykresow((DaneRozkazuListaRejestrow)odp.getDane(), 
                                ((DaneRozkazuDaneSterownika)oknoGlowne.listaSterownikow.getSelectedValue()).getIdSterownika(),
                                ((DaneRozkazuDomyslneRejestry)odp2.getDane()).getDomyslneRejestry());
                        baza.add(oknoWykresow);
                        baza.revalidate();
                        baza.repaint();
                    } else if (odp2.getTypRozkazu() == TypRozkazu.Potwierdzenie) {
                        // An error on the default registers does not stop the view; it opens with
                        // "" as the default. A non-error type 14 reply leaves the main view in
                        // place.
                        if (((DaneRozkazuPotwierdzenie) odp2.getDane()).isBlad()) {
                            baza.remove(oknoGlowne); // usuniecie okna glownego z bazy
                            baza.revalidate();
                            baza.repaint();
                            initOknoWykresow((DaneRozkazuListaRejestrow)odp.getDane(), 
                                    ((DaneRozkazuDaneSterownika)oknoGlowne.listaSterownikow.getSelectedValue()).getIdSterownika(),
                                    "");
                            baza.add(oknoWykresow);
                            baza.revalidate();
                            baza.repaint();
                        }
                    }
                }
            } else if (odp.getTypRozkazu() == TypRozkazu.Potwierdzenie) {
                // Only an error on the first request shows a dialog; other reply types are ignored
                // and the main view stays.
                if (((DaneRozkazuPotwierdzenie) odp.getDane()).isBlad()) {
                    log(KodyBledow.toString(((DaneRozkazuPotwierdzenie) odp
                            .getDane()).getKodBledu()));
                    JOptionPane.showMessageDialog(this, KodyBledow
                            .toString(((DaneRozkazuPotwierdzenie) odp.getDane())
                                    .getKodBledu()), "Błąd",
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

    /**
     * Checks a phone number after removing whitespace and hyphens: empty is accepted, otherwise it
     * must be exactly 9 characters that parse as an int. "600-123-456" gives true and "60012345"
     * gives false; 9 digits are at most 999999999, below the int limit, so parsing cannot
     * overflow.
     */
    public boolean isTelefonOK(String telefon) {
        telefon = telefon.replaceAll("(\\s|-)", "");
        if (telefon.length() == 0)
            return true; // jezeli puste zwraca true
        else if (telefon.length() != 9)
            return false; // jezeli mniej lub wiecej niz 9 cyfr zwraca false
        try {
            // parseInt also accepts a leading plus sign, so "+12345678" (9 characters) is accepted
            // as well.
            Integer.parseInt(telefon);
            return true;
        } catch (NumberFormatException e) {
            return false; // jezeli zawiera blad
        }
    }

    /**
     * Runnable method; it only logs.
     */
    public void run() {
        log("run");
    }

    /**
     * Applet lifecycle hook; only logs, since connecting is started from init.
     */
    @Override
    public void start() {
        log("start");
    }

    /**
     * Applet lifecycle hook; only logs, so the connection and any controller view keep running
     * while the applet is stopped.
     */
    @Override
    public void stop() {
        log("stop");
    }

    /**
     * Applet teardown. It sets wylaczanie, sets the stop field of oknoSterownika.watekOdbieraniaEkranu and
     * oknoSterownika.watekOdswiezaniaEkranu when a controller view exists, and then disconnects serwer.
     */
    @Override
    public void destroy() {
        log("destroy");
        wylaczanie = true;
        // Without a controller view there is nothing to stop besides the server connection.
        if (oknoSterownika != null) {
            oknoSterownika.watekOdbieraniaEkranu.stop = true;
            oknoSterownika.watekOdswiezaniaEkranu.stop = true;
        }
        serwer.rozlacz();
    }

    /**
     * Writes each message both to standard output and to the browser status bar via showStatus;
     * String.valueOf turns a null message into the text "null".
     */
    public void log(String msg) {
        System.out.println(String.valueOf(msg));
        showStatus(String.valueOf(msg));
    }

    /**
     * Normal status text in black, overwriting whatever was shown, including a red error.
     */
    public void setPowiadomienie(String tekst) {
        Powiadomienia.setForeground(Color.black);
        Powiadomienia.setText(tekst);
    }

    /**
     * Error status text in red; it stays red until the next setPowiadomienie call.
     */
    public void setBlad(String tekst) {
        Powiadomienia.setForeground(Color.red);
        Powiadomienia.setText(tekst);
    }
}
