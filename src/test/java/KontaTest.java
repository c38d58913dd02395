/*
 * Tests the account flows of the client against SerwerZastepczy: registration, login with a wrong
 * password, the demo1 account, password reminders, profile editing, logout and a lost connection.
 * Each test seeds accounts straight into the server with konto and drives the Swing windows with
 * the TestProgramu helpers. odpowiedz reads each modal dialog's text and closes it, so the test
 * can go on to the next step. The assertions check both the dialog text and the server's in-memory
 * maps.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Zenretia.KodyBledow;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Test;

public class KontaTest extends TestProgramu {
    @Test
    public void rejestracja() throws Exception {
        konto("anna", "stare");
        czekaj(() -> panel.oknoLogowania != null && panel.oknoLogowania.isShowing());
        klikMysza(panel.oknoLogowania.rejestracja);
        czekaj(() -> panel.oknoRejestracji != null && panel.oknoRejestracji.isShowing());
        OknoRejestracji okno = panel.oknoRejestracji;
        okno.imie.setText("Anna");
        okno.nazwisko.setText("Nowak");
        okno.email.setText("anna@example.com");
        okno.email2.setText("ania@example.com");
        okno.login.setText("anna");
        okno.haslo.setText("tajne");
        okno.haslo2.setText("tajne");
        klik(okno.rejestracja);
        // The two e-mail fields differ, so the mismatch message appears and the registration
        // window stays open.
        assertEquals("Podane adresy email różnią się od siebie", odpowiedz(JOptionPane.OK_OPTION));
        assertTrue(okno.isShowing());

        // Both e-mails now match, but the login "anna" belongs to account 1. The server checks the
        // login before the e-mail and adds nothing, so konta still holds one entry.
        okno.email.setText("ania@example.com");
        klik(okno.rejestracja);
        assertEquals(KodyBledow.toString(KodyBledow.PodanyLoginJestJuzWBazie), odpowiedz(JOptionPane.OK_OPTION));
        assertEquals(1, serwer.konta.size());

        // With a free login and e-mail, the server stores the account under ++licznikId, which is
        // 2. That is why get(2) is read below.
        okno.login.setText("ania");
        klik(okno.rejestracja);
        assertEquals("Zostałeś poprawnie zarejestrowany", odpowiedz(JOptionPane.OK_OPTION));
        assertEquals("ania@example.com", serwer.konta.get(2).getEmail());
        // Logging in with the new credentials shows that the server kept the registered password.
        zalogujDoListy("ania", "tajne");
    }

    @Test
    public void logowanieIBledneHaslo() throws Exception {
        konto("jan", "tajne");
        // zaloguj does not wait for the main window, so the failure dialog can be read here and
        // oknoGlowne is still null.
        zaloguj("jan", "zle");
        assertEquals(KodyBledow.toString(KodyBledow.NiepoprawnyLoginLubHaslo), odpowiedz(JOptionPane.OK_OPTION));
        assertEquals(null, panel.oknoGlowne);

        zalogujDoListy("jan", "tajne");
        // konto gives every seeded account an empty controller list, so the main window's list
        // starts with no entries.
        assertEquals(0, panel.oknoGlowne.listaSterownikow.getModel().getSize());
        assertTrue(panel.oknoGlowne.dodaj.isEnabled());
    }

    @Test
    public void demo1BezEdycji() throws Exception {
        // The login alone selects this behaviour: a regular account such as jan has dodaj enabled,
        // but demo1 is expected to have all four editing buttons disabled.
        konto("demo1", "demo");
        zalogujDoListy("demo1", "demo");
        assertFalse(panel.oknoGlowne.dodaj.isEnabled());
        assertFalse(panel.oknoGlowne.usun.isEnabled());
        assertFalse(panel.oknoGlowne.edytuj.isEnabled());
        assertFalse(panel.oknoGlowne.edytujProfil.isEnabled());
    }

    String przypomnij(String email) throws Exception {
        czekaj(() -> panel.oknoLogowania != null && panel.oknoLogowania.isShowing());
        klikMysza(panel.oknoLogowania.przypomnienieHasla);
        // The reminder dialog's message is an Object[] whose element 1 is the e-mail text field.
        // The address is typed there before "Wyślij" is pressed.
        JOptionPane okienko = okno(JOptionPane.class);
        ((JTextField) ((Object[]) okienko.getMessage())[1]).setText(email);
        zamknij(okienko, "Wyślij");
        return odpowiedz(JOptionPane.OK_OPTION);
    }

    @Test
    public void przypomnienieHasla() throws Exception {
        konto("jan", "tajne");
        assertEquals(KodyBledow.toString(KodyBledow.BrakEmailaWBazieDanych), przypomnij("obcy@example.com"));
        assertEquals("Hasło zostało wysłane na podany adres e-mail", przypomnij("jan@example.com"));
    }

    @Test
    public void edycjaProfilu() throws Exception {
        int id = konto("jan", "tajne");
        zalogujDoListy("jan", "tajne");
        klikMysza(panel.oknoGlowne.edytujProfil);
        czekaj(() -> panel.oknoEdycjiProfilu != null && panel.oknoEdycjiProfilu.isShowing());
        OknoEdycjiProfilu okno = panel.oknoEdycjiProfilu;
        // The form is filled from the server's account data, which is why the seeded e-mail shows
        // up here.
        assertEquals("jan@example.com", okno.email.getText());
        okno.imie.setText("Janusz");
        okno.haslo.setText("nowe");
        okno.haslo2.setText("inne");
        klik(okno.potwierdzenie);
        assertEquals("Podane hasła różnią się od siebie", odpowiedz(JOptionPane.OK_OPTION));
        // Mismatched passwords stop the change, and the stored password is still "tajne".
        assertEquals("tajne", serwer.konta.get(id).getHaslo());

        okno.haslo2.setText("nowe");
        klik(okno.potwierdzenie);
        assertEquals("Twoje dane zostały poprawnie zmienione", odpowiedz(JOptionPane.OK_OPTION));
        assertEquals("Janusz", serwer.konta.get(id).getImie());
        klikMysza(panel.oknoGlowne.wyloguj);
        // Logging out and back in with "nowe" shows that the confirmed edit also changed the
        // password.
        zalogujDoListy("jan", "nowe");
    }

    @Test
    public void wylogowanie() throws Exception {
        konto("jan", "tajne");
        zalogujDoListy("jan", "tajne");
        klikMysza(panel.oknoGlowne.wyloguj);
        czekaj(() -> panel.oknoLogowania != null && panel.oknoLogowania.isShowing());
        assertEquals(null, panel.oknoGlowne);
        // Logging out clears the main window reference and resets the user id to 0.
        assertEquals(0, panel.idUzytkownika);
    }

    @Test
    public void utrataPolaczenia() throws Exception {
        konto("jan", "tajne");
        zalogujDoListy("jan", "tajne");
        // zatrzymaj closes the listening socket and every open connection, so the request made by
        // the logout click fails.
        serwer.zatrzymaj();
        klikMysza(panel.oknoGlowne.wyloguj);
        JOptionPane okienko = okno(JOptionPane.class);
        assertEquals("Brak połączenia z serwerem", okienko.getMessage());
        // A fresh server is bound to the same port before the dialog is dismissed, so the client
        // can reconnect once it is closed. The new server holds no accounts.
        serwer = new SerwerZastepczy(Panel_PZD.SERWER_PORT);
        zamknij(okienko, JOptionPane.OK_OPTION);
        czekaj(() -> panel.oknoLogowania != null && panel.oknoLogowania.isShowing());
        assertEquals("Połączono z serwerem", panel.Powiadomienia.getText());
    }

    @Test
    public void utrataPolaczeniaPrzyWczytywaniuListy() throws Exception {
        sterownik(konto("jan", "tajne"), "Chłodnia", 1);
        zalogujDoListy("jan", "tajne");
        klik(panel.oknoGlowne.usun);
        odpowiedz("Tak");
        // The "deleted" dialog is found but left open, so the server can be stopped while the
        // client is still waiting on it.
        JOptionPane usuniety = okno(JOptionPane.class);
        // Once this dialog closes, the client's next request finds no server and the
        // lost-connection dialog appears.
        serwer.zatrzymaj();
        zamknij(usuniety, JOptionPane.OK_OPTION);
        JOptionPane okienko = okno(JOptionPane.class);
        assertEquals("Brak połączenia z serwerem", okienko.getMessage());
        serwer = new SerwerZastepczy(Panel_PZD.SERWER_PORT);
        // The new server starts with empty maps and licznikId 0, so jan is seeded again, again as
        // id 1, before logging in.
        konto("jan", "tajne");
        zamknij(okienko, JOptionPane.OK_OPTION);
        zalogujDoListy("jan", "tajne");
    }
}
