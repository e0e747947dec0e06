import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows a GraphCanvas in a scroll pane with Print, PNG and Close buttons. It handles both its own
 * button presses and its own window events.
 */
public class GraphWindow extends JFrame implements WindowListener, ActionListener
{
    private JButton bClose, bPrint, bPng;
    private GraphCanvas plotCanvas;

    private AminoAcidList aaList;

    // Constructor
    public GraphWindow (AminoAcidList aaList)
    {
    // Title bar
    super("SecondGlance");

    // Create main container and set layout mgr
    Container pane = this.getContentPane();
    pane.setLayout( new BorderLayout() );

    // Window size
    this.setSize(560, 400);

    // Create a sequence/GraphCanvas for scrolling
    // First set up data, class-wide
    this.aaList = aaList;

    plotCanvas = new GraphCanvas(aaList);
    pane.add("Center", new JScrollPane(plotCanvas) );

    // Create and add control buttons
    Container controlPanel = new JPanel();

    bPrint = new JButton("Print");
    bPrint.addActionListener(this);
    controlPanel.add(bPrint);

    bPng = new JButton("Save as PNG");
    bPng.addActionListener(this);
    controlPanel.add(bPng);

    bClose = new JButton("Close");
    bClose.addActionListener(this);
    controlPanel.add(bClose);

    pane.add("South", controlPanel);

    //Make this frame a window listener for cleanup on exit
    this.addWindowListener(this);

    // Place in centre of screen
    centreInScreen();
    }

    public void actionPerformed (ActionEvent e)
    {
        if (e.getSource()== bClose )
        { // Close dialog, then dispose of it
           this.setVisible(false);
           this.dispose();
        }

        else if (e.getSource() == bPng)
        {
           // Walking up from the canvas reaches this window, since a JFrame is a Frame.
           Frame par = getFrame(plotCanvas);

           SavePNG png = new SavePNG(par);
           // Uses the canvas size from its last paint, so the window must already have been shown.
           png.save( plotCanvas.createPngImage() );
        }

        else if (e.getSource() == bPrint)
        {
            printComponents(plotCanvas);
        }

    }

// Utility Methods
    // Prints a Component via an AWT PrintJob
    static void printComponents(Component c)
    {
        Frame par = getFrame(c);

        Toolkit tk = Toolkit.getDefaultToolkit();
        if (tk != null)
        {
            // Get Printjob - no extra properties
            PrintJob pj = tk.getPrintJob (par, c.getName() + " print job", null);

            // getPrintJob returns null when the user cancels the print dialog.
            if (pj != null)
            {
                // Get Graphics g from PrintJob pj
                Graphics pg = pj.getGraphics();
                if (pg != null)
                {
                    // The whole canvas goes onto the single page graphics from the job; anything
                    // beyond the page is cut off.
                    c.printAll(pg);
                    pg.dispose();
                }

                pj.end();
            }
        } // If tk
    }


   // Walks up the parents of c to find the enclosing Frame
   static Frame getFrame(Component c)
   {
        // Starts from c's parent, not c itself, and returns null when no Frame encloses c.
        do
        {
            c = c.getParent();

            if (c == null)
            {
                return null;
            }
        }
        while(!(c instanceof Frame));
        return (Frame)c;
   }

   // Centres GraphWindow dialog in the screen
    void centreInScreen()
    {
        Dimension aFrameSize, aScreenSize;
        int offsetX, offsetY;

        aFrameSize = this.getSize();

        // Get screen dimensions
        Toolkit tk = Toolkit.getDefaultToolkit();
        aScreenSize = tk.getScreenSize();

        // Find screen's centre coords
        offsetX = (aScreenSize.width - aFrameSize.width ) / 2;
        offsetY = (aScreenSize.height - aFrameSize.height ) / 2;

        // Reposition frame at screen centre
        this.setLocation(offsetX, offsetY);
    }


// Window Listener Methods
    // Call dispose on removal so that it can be garbage collected
    public void windowClosing(WindowEvent we)
    {
      // Same as the Close button. Disposing frees the window, which closing alone would only hide.
      this.setVisible(false);
      dispose();
    }

   public void windowOpened(WindowEvent we)
   {

   }

   public void windowIconified (WindowEvent we)
   {}

   public void windowDeiconified (WindowEvent we)
   {}

   public void windowClosed (WindowEvent we)
   {} // shouldn't be necessary to cleanup after a user-performed close()

   public void windowActivated (WindowEvent we)
   {}

   public void windowDeactivated (WindowEvent we)
   {}
}
