/*
 * Draws one resource image at a fixed size, centred in whatever space the panel gets.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JPanel;

public class ImagePanel
    extends JPanel
{
	private static final long serialVersionUID = 1L;
	Image tloImg;
    Dimension size;

    
    public void paintComponent(Graphics g) {
        // The offsets go negative when the panel is smaller than size, clipping equally on both
        // sides.
        g.drawImage(tloImg, (this.getSize().width - size.width) / 2, (this.getSize().height - size.height) / 2, size.width, size.height, this);
    }

    ImagePanel(String path, Dimension size) {
        tloImg = Toolkit.getDefaultToolkit().getImage(Panel_PZD.class.getResource("/res/" + path));
        this.size = size;
        this.setPreferredSize(size);
    }
}
