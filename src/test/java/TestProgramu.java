/*
 * Before each test, SerwerZastepczy is started, Panel_PZD is pointed at its port and the program
 * is started. After each test, the panel is destroyed, every window is disposed and the server is
 * stopped. Clicks and dialog answers are queued on the event thread, and results are then polled
 * with czekaj. konto and sterownik write the server's maps directly under the same lock its
 * connection threads hold. They also draw ids from the server's own licznikId.
 */
import static org.junit.Assert.assertTrue;

import Zenretia.DaneRozkazuAdresSlave;
import Zenretia.DaneRozkazuDaneSterownika;
import Zenretia.DaneRozkazuDaneUzytkownika;
import Zenretia.DaneRozkazuIdModulu;
import Zenretia.DaneRozkazuIdSterownika;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

/**
 * Wspólny pomocnik testów: uruchamia serwer zastępczy na wolnym porcie i program tak, jak robi to
 * FriskoOnline.main, klika przyciski i odpowiada na okna modalne z innego wątku.
 */
public abstract class TestProgramu {
    SerwerZastepczy serwer;
    Panel_PZD panel;

    @Before
    public void uruchom() throws Exception {
        // Port 0 lets the system pick a free port. SERWER_PORT is set before uruchomProgram so the
        // program that starts connects to this server.
        serwer = new SerwerZastepczy(0);
        Panel_PZD.SERWER_PORT = serwer.getPort();
        panel = uruchomProgram();
    }

    @After
    public void zamknij() throws Exception {
        panel.destroy();
        // Disposing is queued on the event thread, and the server is stopped only after the panel
        // is destroyed.
        SwingUtilities.invokeLater(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
        serwer.zatrzymaj();
    }

    static Panel_PZD uruchomProgram() {
        // Frames that already exist are recorded so that a RamkaApletu left over from an earlier
        // test is not picked.
        List<Frame> wczesniejsze = Arrays.asList(Frame.getFrames());
        FriskoOnline.main(new String[0]);
        for (Frame f : Frame.getFrames()) {
            if (f instanceof RamkaApletu && !wczesniejsze.contains(f)) {
                return (Panel_PZD) ((RamkaApletu) f).aplet;
            }
        }
        throw new AssertionError("brak okna programu");
    }

    static void czekaj(BooleanSupplier warunek) throws InterruptedException {
        // The condition is tried up to 200 times, 100 ms apart, which is about 20 s. The final
        // assert checks once more, so a condition that became true during the last sleep still
        // passes.
        for (int i = 0; i < 200 && !warunek.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(warunek.getAsBoolean());
    }

    static void klik(final AbstractButton przycisk) {
        // doClick is queued instead of called directly: a modal dialog opened by the click then
        // blocks only the event thread, and this thread can go on to answer it.
        SwingUtilities.invokeLater(przycisk::doClick);
    }

    static void klikMysza(final Component c) {
        // This is used for components that react to mouse events rather than actions. It sends one
        // MOUSE_CLICKED at (1,1) with a click count of 1.
        SwingUtilities.invokeLater(() -> c.dispatchEvent(
                new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false)));
    }

    static <T> T szukaj(Component c, Class<T> klasa) {
        // The search is depth-first: the component itself matches first, then the first match
        // among its descendants. It returns null when nothing matches.
        if (klasa.isInstance(c)) {
            return klasa.cast(c);
        }
        if (c instanceof Container) {
            for (Component d : ((Container) c).getComponents()) {
                T t = szukaj(d, klasa);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Czeka na widoczne okno dialogowe, które zawiera komponent danej klasy. */
    static <T> T okno(final Class<T> klasa) throws InterruptedException {
        // The list carries the found component out of the lambda. add returns true, which ends the
        // wait. Only visible JDialogs are searched.
        final List<T> znalezione = new ArrayList<T>();
        czekaj(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && szukaj(w, klasa) != null) {
                    return znalezione.add(szukaj(w, klasa));
                }
            }
            return false;
        });
        return znalezione.get(0);
    }

    /** Zamyka okienko JOptionPane wybraną wartością i czeka, aż zniknie. */
    static void zamknij(final JOptionPane okienko, final Object wartosc) throws InterruptedException {
        // Setting the value on the event thread closes the dialog that JOptionPane created and
        // makes it return that value.
        SwingUtilities.invokeLater(() -> okienko.setValue(wartosc));
        czekaj(() -> !okienko.isShowing());
    }

    /** Odpowiada na najbliższe okienko i zwraca jego tekst. */
    static String odpowiedz(Object wartosc) throws InterruptedException {
        JOptionPane okienko = okno(JOptionPane.class);
        Object tresc = okienko.getMessage();
        zamknij(okienko, wartosc);
        // When the message is an Object[], as in the reminder and register dialogs, its first
        // element is returned as the text.
        return String.valueOf(tresc instanceof Object[] ? ((Object[]) tresc)[0] : tresc);
    }

    /** Zakłada konto wprost w serwerze zastępczym. */
    int konto(String login, String haslo) {
        synchronized (serwer) {
            // On a fresh server the first account gets id 1. The e-mail is login + "@example.com",
            // and the other tests rely on that.
            serwer.konta.put(++serwer.licznikId, new DaneRozkazuDaneUzytkownika("Jan", "Kowalski", haslo, "",
                    login + "@example.com", login, "", false));
            // Every account gets an empty list, so sterownik and the server's list requests always
            // find one.
            serwer.sterowniki.put(serwer.licznikId, new ArrayList<DaneRozkazuDaneSterownika>());
            return serwer.licznikId;
        }
    }

    /** Dodaje sterownik do konta wprost w serwerze zastępczym. */
    DaneRozkazuDaneSterownika sterownik(int konto, String opis, int adresSlave) {
        synchronized (serwer) {
            DaneRozkazuDaneSterownika s = new DaneRozkazuDaneSterownika(1000, "haslo", "1234",
                    new DaneRozkazuAdresSlave((short) adresSlave), opis);
            s.setIdModulu(new DaneRozkazuIdModulu(++serwer.licznikId));
            // Each call uses two ids, so every seeded controller has its own module id.
            s.setIdSterownika(new DaneRozkazuIdSterownika(++serwer.licznikId));
            serwer.sterowniki.get(konto).add(s);
            return s;
        }
    }

    /**
     * zaloguj waits only for the login window and not for the outcome, so callers can read a
     * failure dialog. zalogujDoListy also waits for the main window.
     */
    void zaloguj(String login, String haslo) throws InterruptedException {
        czekaj(() -> panel.oknoLogowania != null && panel.oknoLogowania.isShowing());
        panel.oknoLogowania.login.setText(login);
        panel.oknoLogowania.haslo.setText(haslo);
        klik(panel.oknoLogowania.zaloguj);
    }

    void zalogujDoListy(String login, String haslo) throws InterruptedException {
        zaloguj(login, haslo);
        czekaj(() -> panel.oknoGlowne != null && panel.oknoGlowne.isShowing());
    }
}
