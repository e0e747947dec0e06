import java.awt.FileDialog;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JOptionPane;

public class LoadFile {
    String filename = null;
    String directory;
    BufferedReader br = null;
    Frame frame;

    /**
     * Shows the load dialog and opens the chosen file as soon as it is constructed. The modal
     * dialog blocks until the user picks a file or cancels.
     */
    public LoadFile(Frame parentFrame) {
        this.frame = parentFrame;

        FileDialog fd = new FileDialog(frame, "Load File", FileDialog.LOAD);
        directory = System.getProperty("user.dir");
        fd.setDirectory(directory);
        fd.show();
        directory = fd.getDirectory();
        filename = fd.getFile();

        // A cancelled dialog gives a null file name, and then no reader is opened.
        fileToReader(directory, filename);

        fd.dispose();
    }

    private void fileToReader(String directory, String filename) {
        if ((filename == null) || (filename.length() == 0))
            return;

        try {
            br = new BufferedReader(new FileReader(new File(directory, filename)));
        } catch (IOException exce) {
            JOptionPane.showMessageDialog(frame, exce.toString(), "Error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    // null when no file was chosen or it could not be opened
    public BufferedReader getBuffReader() {
        return br;
    }

    public void closeReader() {
        try {
            br.close();
        } catch (IOException exce) {
            JOptionPane.showMessageDialog(frame, exce.toString(), "Error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }
}
