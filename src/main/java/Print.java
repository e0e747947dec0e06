/*
 * Prints the contents of a JTextArea as a single page with the java.awt.print API. The user sees a
 * page-setup dialog first and then the print dialog, and printer errors appear in a message box
 * over the given frame.
 */
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

public class Print {
    Frame frame;

    public Print(Frame frame) {
        this.frame = frame;
    }

    void printTextArea(JTextArea dataArea) {
        try {
            PrinterJob printJob = PrinterJob.getPrinterJob();
            // page format chosen by the user, starting from the default page
            PageFormat pf = printJob.pageDialog(printJob.defaultPage());
            printJob.setJobName("Secondary Structure");
            printJob.setCopies(1);
            // Copy captured by the anonymous Printable below.
            final JTextArea finalDataArea = dataArea;
            printJob.setPrintable(new Printable() {
                public int print(Graphics pg, PageFormat pf, int pageNum) {
                    // Only page 0 exists, so text that runs past the imageable area is not
                    // continued on a second page.
                    if (pageNum > 0)
                        return Printable.NO_SUCH_PAGE;
                    // set the drawing location 
                    pg.translate((int) pf.getImageableX(), (int) pf
                            .getImageableY());

                    // The origin was moved to the imageable area first, so the component is drawn
                    // inside the printer's margins.
                    finalDataArea.paint(pg);

                    return Printable.PAGE_EXISTS;
                }
            }, pf);

            // If the user cancels the print dialog, nothing is printed.
            if (!printJob.printDialog())
                return;

            printJob.print();

        } catch (PrinterException e) {
            JOptionPane.showMessageDialog(frame, "Printer Error"
                    + e, "Printing Error", JOptionPane.ERROR_MESSAGE);
        }
    }
}
