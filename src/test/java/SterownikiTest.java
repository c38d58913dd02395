/*
 * Tests the controller list: adding, editing and deleting controllers, and opening a controller's
 * panel with and without a subscription. Controllers are either seeded straight into
 * SerwerZastepczy with sterownik or added through the edit window with dodaj. The panel's screen
 * is read from the client's LCD buffer by lcd. The server answers asynchronously, so list changes
 * are awaited with czekaj instead of being checked at once.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Zenretia.DaneRozkazuDaneSterownika;
import Zenretia.KodyBledow;

import java.util.Date;

import javax.swing.JOptionPane;

import org.junit.Test;

public class SterownikiTest extends TestProgramu {
    String dodaj(String opis, String ns, String adresSlave) throws Exception {
        // The previous window is remembered so the wait below passes only when a new edit window
        // opens, not on one left from an earlier call. The window is filled with a fixed password
        // and LAN code, the reply dialog is closed, and its text is returned.
        final OknoEdycjiSterownika poprzednie = panel.oknoEdycjiSterownika;
        klik(panel.oknoGlowne.dodaj);
        czekaj(() -> panel.oknoEdycjiSterownika != poprzednie && panel.oknoEdycjiSterownika.isShowing());
        OknoEdycjiSterownika okno = panel.oknoEdycjiSterownika;
        okno.opis.setText(opis);
        okno.ns.setText(ns);
        okno.haslo.setText("haslo");
        okno.kodLAN.setText("1234");
        okno.adresSlave.setText(adresSlave);
        klik(okno.potwierdzenie);
        return odpowiedz(JOptionPane.OK_OPTION);
    }

    int dwaSterowniki() throws Exception {
        int id = konto("jan", "tajne");
        // After konto takes id 1, each sterownik call uses two ids, so the first controller gets
        // module 2 and controller 3.
        sterownik(id, "Chłodnia", 1);
        sterownik(id, "Mroźnia", 2);
        zalogujDoListy("jan", "tajne");
        return id;
    }

    String lcd() {
        // The 64 characters are the four 16-character lines that the server's ekran writes, for
        // example "Komora" padded to 16 followed by "Adres slave 3".
        return new String(panel.oknoSterownika.oknoTekstu.Bufor, 0, 64);
    }

    @Test
    public void dodanieSterownikow() throws Exception {
        int id = konto("jan", "tajne");
        zalogujDoListy("jan", "tajne");
        // An empty description fails the client's own check, and the window stays open for the
        // corrections below.
        assertEquals("Wypełnij wszystkie pola", dodaj("", "5001", "1a"));
        panel.oknoEdycjiSterownika.opis.setText("Chłodnia");
        klik(panel.oknoEdycjiSterownika.potwierdzenie);
        // The slave address is still "1a", which is rejected as not made only of digits, so the
        // server's list stays empty.
        assertTrue(odpowiedz(JOptionPane.OK_OPTION).contains("adres slave powinny składać się tylko z cyfer"));
        assertTrue(serwer.sterowniki.get(id).isEmpty());
        panel.oknoEdycjiSterownika.adresSlave.setText("1");
        klik(panel.oknoEdycjiSterownika.potwierdzenie);
        assertTrue(odpowiedz(JOptionPane.OK_OPTION).startsWith("Sterownik został poprawnie dodany."));

        // The same ns and slave address as the first controller make the server's zajety check
        // refuse it.
        assertEquals(KodyBledow.toString(KodyBledow.BladSterownikJuzIstnieje), dodaj("Kopia", "5001", "1"));
        // The refused window is cancelled so the next dodaj waits for a fresh window.
        klik(panel.oknoEdycjiSterownika.anuluj);
        // The same ns with slave address 2 is free, so the controller is accepted and listed
        // second.
        dodaj("Mroźnia", "5001", "2");
        czekaj(() -> panel.oknoGlowne.listaSterownikow.getModel().getSize() == 2);
        assertEquals("Mroźnia", panel.oknoGlowne.listaSterownikow.getModel().getElementAt(1).toString());
    }

    @Test
    public void edycjaSterownika() throws Exception {
        dwaSterowniki();
        // Index 1 is Mroźnia, seeded with slave address 2, which the edit form is expected to
        // show.
        panel.oknoGlowne.listaSterownikow.setSelectedIndex(1);
        klik(panel.oknoGlowne.edytuj);
        czekaj(() -> panel.oknoEdycjiSterownika != null && panel.oknoEdycjiSterownika.isShowing());
        assertEquals("2", panel.oknoEdycjiSterownika.adresSlave.getText());
        panel.oknoEdycjiSterownika.opis.setText("Mroźnia duża");
        klik(panel.oknoEdycjiSterownika.potwierdzenie);
        assertEquals("Dane sterownika zostały zmienione", odpowiedz(JOptionPane.OK_OPTION));
        czekaj(() -> "Mroźnia duża".equals(panel.oknoGlowne.listaSterownikow.getModel().getElementAt(1).toString()));
        // After the list reloads with the new description, the selection stays on the edited
        // entry.
        assertEquals(1, panel.oknoGlowne.listaSterownikow.getSelectedIndex());
    }

    @Test
    public void usuniecieSterownika() throws Exception {
        int id = dwaSterowniki();
        // Nothing is selected explicitly, and the question names Chłodnia, so the first entry is
        // the one acted on.
        klik(panel.oknoGlowne.usun);
        assertEquals("Czy na pewno chcesz usunąć Chłodnia ?", odpowiedz("Nie"));
        // Answering "Nie" leaves both controllers on the server.
        assertEquals(2, serwer.sterowniki.get(id).size());

        klik(panel.oknoGlowne.usun);
        odpowiedz("Tak");
        assertEquals("Sterownik Chłodnia został usunięty", odpowiedz(JOptionPane.OK_OPTION));
        czekaj(() -> panel.oknoGlowne.listaSterownikow.getModel().getSize() == 1);
        assertEquals(1, serwer.sterowniki.get(id).size());
    }

    @Test
    public void panelBezAbonamentu() throws Exception {
        int id = konto("jan", "tajne");
        // This controller is seeded with no subscription date.
        DaneRozkazuDaneSterownika s = sterownik(id, "Komora", 3);
        serwer.status = (byte) 0x82; // dioda zielona i starszy bit ustawiony
        zalogujDoListy("jan", "tajne");
        klik(panel.oknoGlowne.polacz);
        // The server confirms with BrakAbonamentu but still starts sending the screen, so the
        // panel opens anyway.
        assertEquals(KodyBledow.toString(KodyBledow.BrakAbonamentu), odpowiedz(JOptionPane.OK_OPTION));
        czekaj(() -> panel.oknoSterownika != null && lcd().startsWith("Komora          Adres slave 3"));
        czekaj(() -> panel.oknoSterownika.status.img[0] == panel.oknoSterownika.status.imgZielona[0]);
        czekaj(() -> "Komora (RX910)".equals(panel.oknoSterownika.nazwaSter.getText()));

        // serwer uznałby klawisz, ale panel otwarty bez abonamentu go nie wysyła
        s.setAbonament(new Date(System.currentTimeMillis() + 86400000L));
        klikMysza(panel.oknoSterownika.KL_OK);
        // 2500 ms spans more than two of the server's one-second screen updates, so a key that had
        // been sent would already be shown.
        Thread.sleep(2500);
        assertTrue(lcd().contains("Klawisz -"));

        klik(panel.oknoSterownika.powrot);
        czekaj(() -> panel.oknoGlowne.isShowing() && panel.oknoSterownika == null);
        // Leaving the panel returns to the list with the first entry still selected.
        assertEquals(0, panel.oknoGlowne.listaSterownikow.getSelectedIndex());
    }

    @Test
    public void klawiszZAbonamentem() throws Exception {
        int id = konto("jan", "tajne");
        // A subscription ending one day ahead (86400000 ms) lets the server record the key for
        // this controller.
        sterownik(id, "Komora", 3).setAbonament(new Date(System.currentTimeMillis() + 86400000L));
        zalogujDoListy("jan", "tajne");
        klik(panel.oknoGlowne.polacz);
        czekaj(() -> panel.oknoSterownika != null && panel.oknoSterownika.KL_OK != null);
        klikMysza(panel.oknoSterownika.KL_OK);
        // The server shows byte 3 of the key payload, so the OK key is expected to arrive as code
        // 16.
        czekaj(() -> lcd().contains("Klawisz 16"));
    }
}
