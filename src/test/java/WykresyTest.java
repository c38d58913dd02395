/*
 * Tests the chart window in several cases: opening it without the data subscription, remembering
 * the chosen registers, the series shown with a subscription, stepping between months, and CSV
 * export. kontoZeSterownikiem seeds one account with one controller and can set setAbonamentDB one
 * day ahead, because SerwerZastepczy refuses chart data while that date is missing or past. The
 * register choice is stored on the server under "account id:controller id", and the tests read or
 * preset that key in domyslneRejestry. The series values are checked against the server's own
 * wartosc formula.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Zenretia.DaneRozkazuDaneSterownika;
import Zenretia.HistorycznaWartoscRejestru;
import Zenretia.KodyBledow;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.Test;

public class WykresyTest extends TestProgramu {
    int id;
    DaneRozkazuDaneSterownika sterownik;

    void kontoZeSterownikiem(boolean oplacony) throws Exception {
        id = konto("jan", "tajne");
        sterownik = sterownik(id, "Komora", 1);
        if (oplacony) {
            // A date one day ahead makes the server's oplacony see a future date for the whole
            // test.
            sterownik.setAbonamentDB(new Date(System.currentTimeMillis() + 86400000L));
        }
        zalogujDoListy("jan", "tajne");
    }

    void archiwum(boolean oplacony) throws Exception {
        klik(panel.oknoGlowne.wykresy);
        // Without the subscription, the server's refusal appears as a dialog. It must be answered
        // before the window can be awaited.
        if (!oplacony) {
            assertEquals(KodyBledow.toString(KodyBledow.BladKoniecAbonamentuNaZapisywaneDane), odpowiedz(JOptionPane.OK_OPTION));
        }
        // The height check waits until the window has been laid out, not just shown.
        czekaj(() -> panel.oknoWykresow != null && panel.oknoWykresow.isShowing() && panel.oknoWykresow.getHeight() > 0);
    }

    TimeSeries seria(int i) {
        // The chart's dataset is cast to TimeSeriesCollection, and each series in it is one
        // register.
        return ((TimeSeriesCollection) panel.oknoWykresow.chart.getXYPlot().getDataset()).getSeries(i);
    }

    long poczatek(int i) {
        // This is the start of the first point, in ms. The tests use it to measure point spacing
        // and to read the month shown.
        return seria(i).getTimePeriod(0).getFirstMillisecond();
    }

    @Test
    public void archiwumBezAbonamentu() throws Exception {
        kontoZeSterownikiem(false);
        archiwum(false);
        // No chart is built when the server sent no data.
        assertEquals(null, panel.oknoWykresow.chart);
        klik(panel.oknoWykresow.przycisk1d);
        assertEquals(KodyBledow.toString(KodyBledow.BladKoniecAbonamentuNaZapisywaneDane), odpowiedz(JOptionPane.OK_OPTION));
        SwingUtilities.invokeLater(panel.oknoWykresow::eksportDoCSV);
        // Waiting on an empty task ensures the queued eksportDoCSV has run before the windows are
        // checked. Without data, no file chooser may be showing.
        SwingUtilities.invokeAndWait(() -> {});
        for (Window w : Window.getWindows()) {
            assertFalse(w.isShowing() && szukaj(w, JFileChooser.class) != null);
        }
        klik(panel.oknoWykresow.btnPowrot);
        czekaj(() -> panel.oknoGlowne.isShowing() && !panel.oknoWykresow.isShowing());
    }

    JOptionPane wyborRejestrow() throws Exception {
        for (Component c : panel.oknoWykresow.btnPoprzedni.getParent().getComponents()) {
            // The register button has no field, so it is found by its tooltip among btnPoprzedni's
            // siblings.
            if ("Wyswietlane rejestry".equals(((JComponent) c).getToolTipText())) {
                klik((JButton) c);
            }
        }
        return okno(JOptionPane.class);
    }

    @Test
    public void wyborRejestrowZapamietany() throws Exception {
        kontoZeSterownikiem(false);
        archiwum(false);
        JOptionPane okienko = wyborRejestrow();
        ((JCheckBox) ((Object[]) okienko.getMessage())[2]).setSelected(false);
        zamknij(okienko, JOptionPane.OK_OPTION);
        // This key matches the server's sesja + ":" + controller id.
        czekaj(() -> "[1, 3]".equals(serwer.domyslneRejestry.get(id + ":" + sterownik.getIdSterownika().getIdSterownika())));

        klik(panel.oknoWykresow.btnPowrot);
        czekaj(() -> panel.oknoGlowne.isShowing());
        archiwum(false);
        // The reopened window reads the saved choice back from the server, so box 2 stays
        // unchecked.
        Object[] pola = (Object[]) wyborRejestrow().getMessage();
        assertTrue(((JCheckBox) pola[1]).isSelected());
        assertFalse(((JCheckBox) pola[2]).isSelected());
        assertTrue(((JCheckBox) pola[3]).isSelected());
    }

    @Test
    public void wykresyZAbonamentem() throws Exception {
        kontoZeSterownikiem(true);
        // Presetting "[1, 3]" before opening gives two series: register 1, "Temperatura komory",
        // and register 3, "Czas pracy sprężarki".
        serwer.domyslneRejestry.put(id + ":" + sterownik.getIdSterownika().getIdSterownika(), "[1, 3]");
        archiwum(true);
        assertEquals(2, ((TimeSeriesCollection) panel.oknoWykresow.chart.getXYPlot().getDataset()).getSeriesCount());
        assertEquals("Temperatura komory", seria(0).getKey());
        assertEquals("Czas pracy sprężarki", seria(1).getKey());
        long t = poczatek(0);
        // The first value must equal the formatted value of wartosc for register 1 at the same
        // instant, within 0.0001.
        assertEquals(new HistorycznaWartoscRejestru(SerwerZastepczy.wartosc(SerwerZastepczy.rejestry().get(0), t),
                new Date(t)).getSformatowanaWartoscRejestru(), seria(0).getValue(0).doubleValue(), 0.0001);
        // Points are 300000 ms, or 5 minutes, apart. That is the server's step when the request is
        // not aggregated.
        assertEquals(300000L, seria(0).getTimePeriod(1).getFirstMillisecond() - t);

        klik(panel.oknoWykresow.przycisk30d);
        // With the 30-day view the step becomes 3600000 ms, the server's step for aggregated
        // requests. The first point is expected to fall on day 1 of the month.
        czekaj(() -> seria(0).getTimePeriod(1).getFirstMillisecond() - poczatek(0) == 3600000L);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(poczatek(0));
        assertEquals(1, c.get(Calendar.DAY_OF_MONTH));
        int miesiac = c.get(Calendar.MONTH);

        klik(panel.oknoWykresow.btnPoprzedni);
        czekaj(() -> {
            c.setTimeInMillis(poczatek(0));
            // (miesiac + 11) % 12 is the previous month with wrap-around: for January (0) it gives
            // 11.
            return c.get(Calendar.MONTH) == (miesiac + 11) % 12;
        });
        // After stepping back a month, btnNastepny must be enabled so the test can return.
        assertTrue(panel.oknoWykresow.btnNastepny.isEnabled());
        klik(panel.oknoWykresow.btnNastepny);
        czekaj(() -> {
            c.setTimeInMillis(poczatek(0));
            return c.get(Calendar.MONTH) == miesiac;
        });
    }

    @Test
    public void eksportDoCSV() throws Exception {
        kontoZeSterownikiem(true);
        serwer.domyslneRejestry.put(id + ":" + sterownik.getIdSterownika().getIdSterownika(), "[1, 2]");
        archiwum(true);
        final File plik = File.createTempFile("wykres", ".csv");
        plik.deleteOnExit();
        klik(panel.oknoWykresow.btnMenu);
        czekaj(() -> panel.oknoWykresow.menuPodreczne.isShowing());
        // The first item of the context menu starts the export.
        klik((JMenuItem) panel.oknoWykresow.menuPodreczne.getComponent(0));
        final JFileChooser wybor = okno(JFileChooser.class);
        // The file is chosen and approved on the event thread. The empty invokeAndWait after it
        // waits for the queue once more before the file is read.
        SwingUtilities.invokeAndWait(() -> {
            wybor.setSelectedFile(plik);
            wybor.approveSelection();
        });
        SwingUtilities.invokeAndWait(() -> {});
        List<String> linie = Files.readAllLines(plik.toPath(), StandardCharsets.UTF_8);
        // The header has date, time and one column per chosen register, each ending with ';'.
        assertEquals("data;czas;Temperatura komory;Temperatura parownika;", linie.get(0));
        // There is one line per point of the first series, plus the header.
        assertEquals(seria(0).getItemCount() + 1, linie.size());
        // Each row is expected as dd-MM-yyyy;HH:mm:ss; and then one value per register with one
        // decimal, using a point or a comma. The line itself is the assertion message.
        assertTrue(linie.get(1), linie.get(1).matches("\\d\\d-\\d\\d-\\d{4};\\d\\d:\\d\\d:\\d\\d;-?\\d+[.,]\\d;-?\\d+[.,]\\d;"));
    }
}
