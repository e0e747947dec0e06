/*
 * Shows an image from the classpath in a borderless window centred on the screen. The constructor
 * loads the image and waits for it, then lays out and shows the window. A non-clickable splash
 * then sleeps three seconds and disposes itself, blocking the calling thread for that time. A
 * clickable one stays until a mouse press disposes it.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

public class Splash extends JWindow {

    private String imgName;
    private boolean clickable = false;
    private Toolkit tk;
    private Image splashImage;
    private JLabel label;

    public Splash(String _imgName, boolean _clickable) {

        imgName = _imgName;
        clickable = _clickable;
        tk = Toolkit.getDefaultToolkit();
        loadSplashImage();
        label = new JLabel(new ImageIcon(splashImage));
        
        Platform platform = new Platform();
        
        // The bevel border is added only when the platform is not Mac OS X.
        if(!platform.isMacOsX()) {
            
            label.setBorder(BorderFactory.createCompoundBorder(
                            BorderFactory.createRaisedBevelBorder(),
                            BorderFactory.createLoweredBevelBorder()));
        }
        
        Container c = getContentPane();
        c.add(label, BorderLayout.CENTER);

        centre();
        show();

        // The handler is attached in both modes, but it acts only when clickable is set.
        addMouseListener(new MousePressHandler(this));

        if(!_clickable) {

            try{ Thread.sleep(3000); }
            catch(InterruptedException e) {
                e.printStackTrace();
            }
            setVisible(false);
            dispose();
        }
    }

    public void centre() {
                
        // Centres on the label's preferred size. For a 1280x800 screen and a 400x300 image, the
        // location is (440, 250).
        Dimension scrnSize = tk.getScreenSize();
        Dimension size = label.getPreferredSize();
        int width = size.width;
        int height = size.height;
        
        setLocation(scrnSize.width/2 - width/2, scrnSize.height/2 - height/2);
        pack();
    }

    public void loadSplashImage() {

        // waitForAll blocks until the image has finished loading, so the label built from it
        // afterwards gets the image's full size.
        MediaTracker tracker = new MediaTracker(this);
        URL url = getClass().getResource(imgName);
        splashImage = tk.getImage(url);

        tracker.addImage(splashImage, 0);

        try {tracker.waitForAll(); }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    
    static class MousePressHandler extends MouseAdapter {

        private final Splash splash;
        public void mousePressed(MouseEvent e) {

            if(splash.clickable) {

                splash.requestFocus();
                splash.setVisible(false);
                splash.dispose();
            }
        }

        MousePressHandler(Splash s) {

            splash = s;
        }
    }
}
