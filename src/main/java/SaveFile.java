/*
 * Writes a string to a file the user picks in a Save dialog, all from the constructor. The dialog
 * opens in the working directory; if it is cancelled, the file name is null and nothing is
 * written. Failures are shown in an error message box over the frame.
 */
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JOptionPane;

public class SaveFile {
    String fileString;
    String filename = null;
    String directory;
    File fi;
    Frame frame;

    public SaveFile(Frame parentFrame, String data) {
        this.frame = parentFrame;
        fileString = data;

        FileDialog fd = new FileDialog(frame, "Save As", FileDialog.SAVE);
        directory = System.getProperty("user.dir");
        fd.setDirectory(directory);
        // The Save dialog is modal, so this blocks until the user picks a file or cancels.
        fd.show();
        directory = fd.getDirectory();
        filename = fd.getFile();

        stringToFile(directory, filename);

        fd.dispose();
    }

    private void stringToFile(String directory, String filename) {
        if ((filename == null) || (filename.length() == 0))
            return;

        try {
            fi = new File(directory, filename);

            // FileWriter replaces any existing file and uses the platform's default encoding.
            FileWriter fw = new FileWriter(fi);
            PrintWriter pw = new PrintWriter(fw);

            pw.print(fileString);
            // close flushes the text to the file; PrintWriter reports write errors only through
            // checkError, so only a failure to open the file reaches the catch.
            pw.close();
        } catch (IOException exce) {
            JOptionPane.showMessageDialog(frame, exce.toString(), "Error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }
}
