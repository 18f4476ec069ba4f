/*
 * Supplies a 640 by 440 offscreen image, calling pack() first because createImage needs a
 * displayable frame.
 */
import java.awt.Image;

import javax.swing.JFrame;

class ImgFrameXPool extends JFrame {
    
    Image img;
    private static final long serialVersionUID = -536528848925321779L;

    public ImgFrameXPool () {
        
        pack();
        img = createImage (640, 440);
        
    }
    
}
