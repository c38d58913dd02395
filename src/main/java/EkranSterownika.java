/*
 * Emulates a four-row, sixteen-column character display drawn into an off-screen image. SetLCD
 * copies incoming bytes and a colour into Bufor, and SetWizual renders Bufor into obraz through
 * graphics2D and requests a repaint. paintComponent only copies obraz to the screen, creating a
 * new image whenever the component size changes. SetLCD and SetWizual both lock Bufor, so a copy
 * never interleaves with rendering. graphics2D is null until the first paint, and SetWizual draws
 * nothing before then.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;

import javax.swing.JComponent;

class EkranSterownika
        extends JComponent {

	private static final long serialVersionUID = 1L;
	Graphics2D graphics2D;
    /**
     * Toggled on each SetWizual call; the edit-mode cursor block is drawn only on calls where it
     * is true, which makes it blink.
     */
    boolean Mrugaj = false;  // false=brak mrugania true=mruga
    boolean BladPolaczenia = false;
    int FONT_SIZE = 18;
    /**
     * Width of one character cell: 18 / 2 + 2 = 11 pixels.
     */
    int FONT_SZER = (FONT_SIZE / 2) + 2;
    Image obraz;
    Image ZnakSpec7 = null;
    Image ZnakSpec6 = null;
    Image ZnakSpec5 = null;
    Image ZnakSpec4 = null;
    Image ZnakSpec3 = null;
    Image ZnakSpec2 = null;
    Image ZnakSpec1 = null;
    Image ZnakSpec0 = null;


    /**
     * Bytes 0 to 63 are the 64 character cells, 16 per row; byte 64 is the cursor position and
     * byte 65 the edit flag.
     */
    public byte[] Bufor = new byte[128];

    public java.awt.Color KolorZnaku;

//Konstruktor klasy
    public EkranSterownika() {


        this.setDoubleBuffered(false);

        log("Inicjalizacja pola LCD");


        try {
            ZnakSpec7 = Toolkit.getDefaultToolkit().getImage(Panel_PZD.class.getResource(
                    "/res/znakiSpecjalne/gora.jpg"));
            ZnakSpec6 = Toolkit.getDefaultToolkit().getImage(Panel_PZD.class.getResource(
                    "/res/znakiSpecjalne/dol.jpg"));
            ZnakSpec5 = Toolkit.getDefaultToolkit().getImage(Panel_PZD.class.getResource(
                    "/res/znakiSpecjalne/stopnie.jpg"));
            ZnakSpec4 = Toolkit.getDefaultToolkit().getImage(Panel_PZD.class.getResource(
                    "/res/znakiSpecjalne/delta.jpg"));
            ZnakSpec3 = Toolkit.getDefaultToolkit().getImage(Panel_PZD.class.getResource(
                    "/res/znakiSpecjalne/prog_ll.jpg"));
            ZnakSpec2 = Toolkit.getDefaultToolkit().getImage(Panel_PZD.class.getResource(
                    "/res/znakiSpecjalne/prog_ol.jpg"));
            ZnakSpec1 = Toolkit.getDefaultToolkit().getImage(Panel_PZD.class.getResource(
                    "/res/znakiSpecjalne/prog_lo.jpg"));
            ZnakSpec0 = Toolkit.getDefaultToolkit().getImage(Panel_PZD.class.getResource(
                    "/res/znakiSpecjalne/prog_oo.jpg"));
            log("Ladowanie znaków specjalnych...OK");
        } catch (Exception ExRS) {
            log("Bład ładowania znaków specjalnych!");
        }
    }


    public void paintComponent(Graphics g) {

        // On a size change the new image, graphics and font replace the old ones; the new image is
        // cleared and stays blank until the next SetWizual call.
        if (obraz == null || obraz.getWidth(null) != getWidth() || obraz.getHeight(null) != getHeight()) {
            try {

                obraz = createImage(this.getSize().width, this.getSize().height);                  //ustawienie BufferedImage jako tła dla obszaru rysowania
                graphics2D = (Graphics2D)obraz.getGraphics();
                graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);    //ustawienie anti-aliasing
                graphics2D.setFont(new Font("Monospaced", Font.BOLD, FONT_SIZE)); //ustawienie fonta podstawowego
            } catch (Exception ex) {
                log("Błąd inicjalizowania Panela LCD");
            }
            czysc(java.awt.Color.black);
        }

        try {
            g.drawImage(obraz, 0, 0, null);
        } catch (Exception ex) {
            log("Bląd Panela LCD");
        }
    }

//Procedura ustawiająca tekst na LCD
    public void SetLCD(byte[] TempBufor, java.awt.Color TempKolorZnaku) {
        synchronized (Bufor) {

            try {
                // The colour is stored before the copy, so it changes even when the copy fails.
                // Only TempBufor.length bytes are copied and later cells keep their old contents;
                // a source over 128 bytes makes arraycopy throw before copying anything, and the
                // exception is caught.
                KolorZnaku = TempKolorZnaku;
                System.arraycopy(TempBufor, 0, Bufor, 0, TempBufor.length);
            } catch (Exception e2) {
                log("Set LCD Błąd przetwarzania bufora!");
            }
        }
    }

    public void SetWizual() {
        synchronized (Bufor) {

            if (graphics2D != null) {
                try {
                    int Dlugosc = Bufor.length;
                    byte Edycja = 0;
                    byte PozKursora = 0;
                    // With the 128-byte buffer this branch runs, limiting the loop to the 64 cells
                    // and reading the two control bytes.
                    if (Dlugosc > 64) {
                        Edycja = Bufor[65];
                        PozKursora = Bufor[64];
                        Dlugosc = 64;
                    }
                    if (Mrugaj) {
                        Mrugaj = false;
                    } else {
                        Mrugaj = true;
                    }
                    int x = 5;
                    int y = FONT_SIZE + 10;
                    // Clearing also sets the paint to KolorZnaku, which the text, cursor block and
                    // underline then use.
                    this.czysc(KolorZnaku);
                    try {

                        for (byte i = 0; i < Dlugosc; i++) {

                            // The block is drawn before the character, so the character lands on
                            // top of it.
                            if ((Edycja > 0) && (Mrugaj) && (PozKursora == i)) {
                                graphics2D.fillRect(x, y + 3 - FONT_SIZE, FONT_SZER - 2, FONT_SIZE);
                            }

                            // Bytes above 7 are drawn as text, and 0 to 7 select the
                            // special-character images; negative bytes match neither and leave the
                            // cell empty, though x still advances.
                            if (Bufor[i] > 7) {
                                graphics2D.drawString(new String(Bufor, i, 1), x, y);
                            } else {
                                try {
                                    if (Bufor[i] == 7) {
                                        graphics2D.drawImage(ZnakSpec7, x, y + 3 - FONT_SIZE, null);
                                    }
                                    if (Bufor[i] == 6) {
                                        graphics2D.drawImage(ZnakSpec6, x, y + 3 - FONT_SIZE, null);
                                    }
                                    if (Bufor[i] == 5) {
                                        graphics2D.drawImage(ZnakSpec5, x, y + 3 - FONT_SIZE, null);
                                    }
                                    if (Bufor[i] == 4) {
                                        graphics2D.drawImage(ZnakSpec4, x, y + 3 - FONT_SIZE, null);
                                    }
                                    if (Bufor[i] == 3) {
                                        graphics2D.drawImage(ZnakSpec3, x, y + 3 - FONT_SIZE, null);
                                    }
                                    if (Bufor[i] == 2) {
                                        graphics2D.drawImage(ZnakSpec2, x, y + 3 - FONT_SIZE, null);
                                    }
                                    if (Bufor[i] == 1) {
                                        graphics2D.drawImage(ZnakSpec1, x, y + 3 - FONT_SIZE, null);
                                    }
                                    if (Bufor[i] == 0) {
                                        graphics2D.drawImage(ZnakSpec0, x, y + 3 - FONT_SIZE, null);
                                    }
                                } catch (Exception e3) {
                                    log("Błąd zapisu znaków specjalnych");
                                }
                            }

                            // Outside edit mode the cursor is a steady two-pixel underline just
                            // below the baseline.
                            if ((Edycja == 0) && (PozKursora == i)) {
                                graphics2D.drawLine(x - 1, y + 2, x + (FONT_SZER - 1), y + 2);
                                graphics2D.drawLine(x - 1, y + 3, x + (FONT_SZER - 1), y + 3);
                            }


                            x += FONT_SZER;
                            // After cells 15, 31 and 47 a new row starts: each row adds FONT_SIZE
                            // + 2 = 20, giving baselines 28, 48, 68 and 88, and x returns to 5.
                            if ((i == 15) || (i == 31) || (i == 47)) {

                                y += FONT_SIZE + 2;
                                x = 5;
                            }
                        }

                    } catch (Exception e2) {
                        log("Błąd przetwarzania bufora!");
                    }

                    this.repaint();
                } catch (Exception e2) {
                    log("LCD - ERROR");
                }
            }
        }
    }

    /**
     * Discards its message, so every log call in this class has no visible effect.
     */
    public void log(String msg) {
    }

    /**
     * Fills the whole image white, then leaves the paint set to Kolor for the drawing that
     * follows; graphics2D must already exist.
     */
    public void czysc(java.awt.Color Kolor) {
        graphics2D.setPaint(java.awt.Color.white);
        graphics2D.fillRect(0, 0, this.getSize().width, this.getSize().height);
        graphics2D.setPaint(Kolor);
    }
}
