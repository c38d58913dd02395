/*
 * Shows a status lamp as a Swing panel that paints one of two frames from img, scaled to size. The
 * colour setters fill img with a colour's frames and choose steady or blinking, and setStatus
 * decodes a status byte into one of them plus a buzzer flag. Each setWizual call flips the frame
 * index when blinking, beeps every tenth call while the buzzer is on, and requests a repaint. Each
 * colour setter resets mruganieIndeks to 0.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JPanel;

public class DiodaStatusowa
    extends JPanel
{

	private static final long serialVersionUID = 1L;
	Image[] imgWylaczona = new Image[2];
    Image[] imgZielona = new Image[2];
    Image[] imgCzerwona = new Image[2];
    Image[] imgPomaranczowa = new Image[2];
    
     boolean mruganie = false;
     boolean buzzer = false;
     /**
      * Counts setWizual calls while the buzzer is on; a status change does not reset it, so the
      * beep cadence carries across updates.
      */
     int licznikBuzzer = 0;
    int mruganieIndeks = 0;
    /**
     * The setters copy references into this one array rather than replacing it, so each
     * constructor creates it once.
     */
    Image[] img;
Dimension size = new Dimension(64, 64);
    public void paintComponent(Graphics g) {
    	
        // super.paintComponent fills the panel with the background colour, then the frame is drawn
        // over it; passing this as observer repaints once the image finishes loading.
        super.paintComponent(g);
        g.drawImage(img[mruganieIndeks], 0, 0, size.width, size.height, this);

    }

    

    DiodaStatusowa(Color kolorTla) {
    	
    	this.setBackground(kolorTla);
    	
    	// Toolkit.getImage returns at once and loads in the background; without a leading slash,
    	// getResource resolves the path relative to Panel_PZD's package.
    	imgWylaczona[0] = Toolkit.getDefaultToolkit().getImage(Panel_PZD.class.getResource("res/statusy/STATUS_B.png"));;
    	imgZielona[0] = Toolkit.getDefaultToolkit().getImage(Panel_PZD.class.getResource("res/statusy/STATUS_G.png"));;
    	imgZielona[1] = Toolkit.getDefaultToolkit().getImage(Panel_PZD.class.getResource("res/statusy/STATUS_GD.png"));;
    	imgCzerwona[0] = Toolkit.getDefaultToolkit().getImage(Panel_PZD.class.getResource("res/statusy/STATUS_R.png"));;
    	imgCzerwona[1] = Toolkit.getDefaultToolkit().getImage(Panel_PZD.class.getResource("res/statusy/STATUS_RD.png"));;
    	imgPomaranczowa[0] = Toolkit.getDefaultToolkit().getImage(Panel_PZD.class.getResource("res/statusy/STATUS_P.png"));;
    	
    	
    	img = new Image[2];
    	img[0] = imgWylaczona[0];
    	img[1] = imgWylaczona[1];
    	
    	this.setPreferredSize(size);
    }

   
    DiodaStatusowa(Color kolorTla, Dimension size) {
    	
    	this.setBackground(kolorTla);
    	
    	imgWylaczona[0] = Toolkit.getDefaultToolkit().getImage(Panel_PZD.class.getResource("res/statusy/STATUS_B.png"));;
    	imgZielona[0] = Toolkit.getDefaultToolkit().getImage(Panel_PZD.class.getResource("res/statusy/STATUS_G.png"));;
    	imgZielona[1] = Toolkit.getDefaultToolkit().getImage(Panel_PZD.class.getResource("res/statusy/STATUS_GD.png"));;
    	imgCzerwona[0] = Toolkit.getDefaultToolkit().getImage(Panel_PZD.class.getResource("res/statusy/STATUS_R.png"));;
    	imgCzerwona[1] = Toolkit.getDefaultToolkit().getImage(Panel_PZD.class.getResource("res/statusy/STATUS_RD.png"));;
    	imgPomaranczowa[0] = Toolkit.getDefaultToolkit().getImage(Panel_PZD.class.getResource("res/statusy/STATUS_P.png"));;
    	
    	img = new Image[2];
    	img[0] = imgWylaczona[0];
    	img[1] = imgWylaczona[1];
	    
    	this.size = size;
    	this.setPreferredSize(size);
    }
    
    
    public void setWylaczona() {
    	img[0] = imgWylaczona[0];
    	img[1] = imgWylaczona[1];
    	mruganie = false;
    	mruganieIndeks = 0;
    }
    
    public void setZielona() {
    	img[0] = imgZielona[0];
    	img[1] = imgZielona[1];
    	mruganie = false;
    	mruganieIndeks = 0;
    }
    
    public void setCzerwona() {
    	img[0] = imgCzerwona[0];
    	img[1] = imgCzerwona[1];
    	mruganie = false;
    	mruganieIndeks = 0;
    }
    
    public void setZielonaMrugajaca() {
    	img[0] = imgZielona[0];
    	img[1] = imgZielona[1];
    	mruganie = true;
    	mruganieIndeks = 0;
    }
    
    public void setCzerwonaMrugajaca() {
    	img[0] = imgCzerwona[0];
    	img[1] = imgCzerwona[1];
    	mruganie = true;
    	mruganieIndeks = 0;
    }
    /**
     * Alternates the steady red and steady green frames, so blinking switches colour rather than
     * moving between one colour's two frames.
     */
    public void setCzerwonaZielonaMrugajaca() {
    	img[0] = imgCzerwona[0];
    	img[1] = imgZielona[0];
    	mruganie = true;
    	mruganieIndeks = 0;
    }
    
    public void setPomaranczowa() {
    	img[0] = imgPomaranczowa[0];
    	img[1] = imgPomaranczowa[0];
    	mruganie = false;
    	mruganieIndeks = 0;
    }
    
    /**
     * Example: while blinking, successive calls show frames 1, 0, 1 and so on; with the buzzer on
     * and the counter starting at 0, beeps come on the calls where the count before incrementing
     * is 0, 10, 20.
     */
    public void setWizual() {	
    	if (mruganie) {
    		mruganieIndeks = (mruganieIndeks + 1) % 2;
    	}
    	if (buzzer) {
    		if ( licznikBuzzer++ % 10 == 0 )
    			Toolkit.getDefaultToolkit().beep();
    	}
    	this.repaint();
    }
    

    /**
     * Only the low four bits matter: bits 0 to 2 pick the lamp state and bit 3 the buzzer, and &
     * 0xFF keeps negative bytes positive before %. Value 4 has no case and falls to off. Example:
     * 0x0D gives 13 % 8 = 5, blinking red, and 13 % 16 / 8 = 1, buzzer on; (byte) 0xFD gives 253,
     * which decodes the same way.
     */
    public void setStatus(byte dane) {
        switch ((dane & 0xFF) % 8) {
        case 0:
        	this.setWylaczona();
            break;
        case 1:
        	this.setCzerwona();
            break;
        case 2:
        	this.setZielona();
            break;
        case 3:
        	this.setPomaranczowa();
            break;
        case 5:
            this.setCzerwonaMrugajaca();
            break;
        case 6:
            this.setZielonaMrugajaca();
            break;
        case 7:
            this.setCzerwonaZielonaMrugajaca();
            break;
        default:
        	this.setWylaczona();
        }
        
        
        if  ((((dane & 0xFF) % 16) / 8) == 1)
        	buzzer = true;
        else
        	buzzer = false;
        
    }
    

    
}
