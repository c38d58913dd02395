/*
 * Checks start-up. With the server running, the login window appears and the status line reports a
 * connection. With no server, the client gives up and never opens the login window.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends TestProgramu {
    @Test
    public void startPokazujeOknoLogowania() throws Exception {
        czekaj(() -> panel.oknoLogowania != null && panel.oknoLogowania.isShowing());
        assertEquals("Połączono z serwerem", panel.Powiadomienia.getText());
    }

    @Test
    public void bezSerweraBrakPolaczenia() throws Exception {
        serwer.zatrzymaj();
        panel.destroy();
        // With 3 attempts the failure comes well within czekaj's wait; the finally restores 50 for
        // the tests that follow.
        Panel_PZD.SERWER_MAX_LICZBA_PROB_POLACZEN = 3;
        try {
            panel = uruchomProgram();
            czekaj(() -> "Brak połączenia z serwerem".equals(panel.Powiadomienia.getText()));
            assertEquals(null, panel.oknoLogowania);
        } finally {
            Panel_PZD.SERWER_MAX_LICZBA_PROB_POLACZEN = 50;
        }
    }
}
