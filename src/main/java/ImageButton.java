/*
 * Shows one of three same-named images, loaded from the normal, pressed and glow resource folders,
 * scaled to a fixed size over the background colour. The setters only swap the current image and
 * do not repaint, so a change appears at the next paint.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JPanel;

public class ImageButton
    extends JPanel
{
	private static final long serialVersionUID = 1L;
	Image tloImg;
    Image tloImgPressed;
    Image tloImgGlow;
    Image tloA;
    Dimension size = new Dimension(64, 64);
    
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The image is stretched to size rather than to the panel's actual bounds; passing this as
        // observer repaints once loading finishes.
        g.drawImage(tloA, 0, 0, size.width, size.height, this);

    }

    

    ImageButton(String path, Color kolorTla) {
    	
        this.setBackground(kolorTla);
        tloImg = Toolkit.getDefaultToolkit().getImage(Panel_PZD.class.getResource("/res/normal/" + path));
        tloImgPressed = Toolkit.getDefaultToolkit().getImage(Panel_PZD.class.getResource("/res/pressed/" + path));
        tloImgGlow = Toolkit.getDefaultToolkit().getImage(Panel_PZD.class.getResource("/res/glow/" + path));
        tloA = tloImg;
        this.setPreferredSize(size);
    }

   
    ImageButton(String path, Dimension size, Color kolorTla) {
    	
        this.setBackground(kolorTla);
        tloImg = Toolkit.getDefaultToolkit().getImage(Panel_PZD.class.getResource("/res/normal/" + path));
        tloImgPressed = Toolkit.getDefaultToolkit().getImage(Panel_PZD.class.getResource("/res/pressed/" + path));
        tloImgGlow = Toolkit.getDefaultToolkit().getImage(Panel_PZD.class.getResource("/res/glow/" + path));
        tloA = tloImg;
        this.size = size;
        this.setPreferredSize(size);
    }
    
    public void setPressed() {
    	tloA = tloImgPressed;
    }
    public void setGlow() {
    	tloA = tloImgGlow;
    }
    public void setNormal() {
    	tloA = tloImg;
    }
}
