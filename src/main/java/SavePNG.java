/*
 * Saves a RenderedImage as a PNG, through ImageIO, to a file chosen in a Save dialog that opens in
 * the working directory. A ".png" extension is added when the name lacks one, and write errors are
 * shown in a message box.
 */
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

// save PNG image
public class SavePNG 
{
    Frame frame;

    public SavePNG(Frame parentFrame) 
    {
        this.frame = parentFrame;
    }

    public void save(RenderedImage chart) {
        try {
            FileDialog fd = new FileDialog(frame, "Save As", FileDialog.SAVE);
            fd.setDirectory(System.getProperty("user.dir"));
            fd.show();                                     
            String directory = fd.getDirectory();         
            String filename = fd.getFile();
            
            // A cancelled dialog gives a null file name, and then nothing is saved.
            if ((filename == null) || (filename.length() == 0))
                return;
            
            // The check is case-sensitive: "chart" becomes "chart.png".
            if(!filename.endsWith(".png"))
                filename = filename + ".png";        
            
            ImageIO.write(chart, "png", new File(directory, filename));

            fd.dispose();
        } catch (IOException e) {
            // I/O failures while writing are shown to the user instead of being thrown.
            JOptionPane.showMessageDialog(frame, e.toString(), "Error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }
}
