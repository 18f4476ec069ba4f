/*
 * Creates a 640 by 440 offscreen image, with pack() run first so that createImage has a
 * displayable frame to work from.
 */
import java.awt.Image;

import javax.swing.JFrame;

class ImgFrameXPoolFleet extends JFrame {
    
    Image img;
    private static final long serialVersionUID = -5341968358777793914L;

    public ImgFrameXPoolFleet () {
        
        pack();
        img = createImage (640, 440);
        
    }
    
}
