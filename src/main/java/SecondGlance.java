/*
 * Runs the main window of a viewer for DSSP secondary-structure files. It shows a timed splash,
 * builds a text area, two buttons and File and Help menus, and sends every button and menu event
 * through one actionPerformed. Loading a file passes a reader from LoadFile to DSSPparser and
 * keeps the resulting AminoAcidList in aaList. The List button then derives a SecondaryList from
 * that list and prints it, and the Graph button opens a window on the same aaList. Controls are
 * enabled in stages, so Save, Print and Graph stay off until a listing has been produced for the
 * loaded file.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import net.roydesign.app.AboutMenuItem;
import net.roydesign.app.PreferencesMenuItem;
import net.roydesign.app.QuitMenuItem;

public class SecondGlance extends JFrame implements ActionListener {

    /**
     * Read-only output area; its whole text is what Save writes and Print prints.
     */
    JTextArea dataArea;
    JPanel pSettings;
    JButton bList, bGraph;
    JMenu myHelpMenu;
    JMenuItem openFile, quit, save, print, appHelp, aboutSG;
    GraphCanvas displayCanvas;
    DSSPparser parser;
    /**
     * Set by a successful load; summarize and getHeader use it without a null check and rely on
     * hasSecStr instead.
     */
    AminoAcidList aaList = null;
    /**
     * Rebuilt from aaList on each press of List.
     */
    SecondaryList secList = null;
    /**
     * Becomes true after the first successful load and is never set back to false in this class.
     */
    boolean hasSecStr = false;
    String helpmsg = "Cannot find help file!";
    
    // platform detection and Macintosh menu items
    Platform platform;
    PreferencesMenuItem osxPrefs;
    AboutMenuItem osxAbout;
    QuitMenuItem osxQuit;


    /**
     * The splash is not clickable, and Splash sleeps in its constructor in that case, so
     * construction blocks for the splash time before setup builds the rest of the window.
     */
    public SecondGlance() {

        super("SecondGlance");
        Container container = getContentPane();
        container.setLayout(new BorderLayout());
        // This size is replaced when main calls pack, which resizes the frame to its components'
        // preferred sizes.
        setSize(600, 500);
        doSplash();
        setup(container);
    }

    
    public static void main(String[] args) {
        
        // create a JFrame
        SecondGlance frame = new SecondGlance();
        
        frame.setBackground(Color.lightGray);
        frame.pack();
        frame.centreInScreen();  // after pack, which sets the final size
        frame.show();
    }
    

    
    /**
     * Builds the whole UI once. The button and menu item references stored in fields here are what
     * actionPerformed compares event sources against, so replacing one of them changes which
     * control triggers which action.
     */
    void setup(Container container) {

        // use this to determine whether Macintosh or other
        platform = new Platform();

        // set up basic font for the program
        Font font = new Font("monospaced", Font.PLAIN, 12);
        
        // create text area for output
        dataArea = new JTextArea(15, 50);
        dataArea.setFont(font);
        dataArea.setBackground(Color.white);
        dataArea.setEditable(false);
        
        // create scrollpane for text area
        container.add("Center", new JScrollPane(dataArea));
        
        // create panel for control buttons
        JPanel pButtons = new JPanel();
        pButtons.setBackground(Color.lightGray);
        container.add("South", pButtons);

        JPanel pRadButtons = new JPanel();
        JPanel pOptions = new JPanel();
        pButtons.add(pRadButtons);
        pButtons.add(pOptions);
        
        // list button for reporting
        bList = new JButton("List");
        pRadButtons.add(bList);
        bList.addActionListener(this);
        bList.setEnabled(false);
        
        // graph button for visual display
        bGraph = new JButton("Graph");
        pRadButtons.add(bGraph);
        bGraph.addActionListener(this);
        bGraph.setEnabled(false);

        
        // set up menubar
        JMenuBar menubar = new JMenuBar();
        
        // set up file menu
        JMenu myFilemenu = new JMenu("File");
        menubar.add(myFilemenu);

        // open file menuitem
        openFile = new JMenuItem("Load File");
        openFile.setAccelerator(KeyStroke.getKeyStroke('O',
                                            Toolkit.getDefaultToolkit().
                                            getMenuShortcutKeyMask()));
        
        myFilemenu.add(openFile);
        openFile.setEnabled(true);
        openFile.addActionListener(this);

        // Save menuitem
        save = new JMenuItem("Save");
        save.setAccelerator(KeyStroke.getKeyStroke('S',
                                            Toolkit.getDefaultToolkit().
                                            getMenuShortcutKeyMask()));
        
        myFilemenu.add(save);
        save.setEnabled(false);
        save.addActionListener(this);

        // Print menuitem
        print = new JMenuItem("Print");
        print.setAccelerator(KeyStroke.getKeyStroke('P',
                                            Toolkit.getDefaultToolkit().
                                            getMenuShortcutKeyMask()));
        
        myFilemenu.add(print);
        print.setEnabled(false);
        print.addActionListener(this);

        // Quit/Exit menuitem
        quit = new JMenuItem("Quit");
        quit.setAccelerator(
                            KeyStroke.getKeyStroke('Q', 
                            Toolkit.getDefaultToolkit().
                            getMenuShortcutKeyMask()));
        // On Mac OS X the Quit item built above is not added to the File menu and gets no
        // listener. Elsewhere the quit field is replaced by an Exit item behind a separator, which
        // is added and wired, so the quit branch in actionPerformed matches it.
        if (!platform.isMacOsX()) {

            myFilemenu.addSeparator();
            quit = new JMenuItem("Exit");
            quit.setAccelerator(
                            KeyStroke.getKeyStroke('Q', 
                            Toolkit.getDefaultToolkit().
                            getMenuShortcutKeyMask()));
            myFilemenu.add(quit);
            quit.addActionListener(this);
        }
        
        // Help menu
        myHelpMenu = new JMenu("Help");
        menubar.add(myHelpMenu);        
        
        appHelp = new JMenuItem("Help");
        appHelp.addActionListener(this);
        myHelpMenu.add(appHelp);

        // The About item is added only when isMac is false; this test uses isMac, unlike the
        // isMacOsX test used for Quit.
        if(!platform.isMac()) {

            myHelpMenu.addSeparator();
            aboutSG = new JMenuItem("About SecondGlance");
            aboutSG.addActionListener(this);
            myHelpMenu.add(aboutSG);
        }
       
        // attach menu to frame
        setJMenuBar(menubar);

        // Closing the window runs the same doQuit as the menu item, which ends the process.
        addWindowListener(new WindowCloser(this));
    }


    /**
     * Dispatches by comparing the event source with the stored component references. aboutSG stays
     * null when no About item was built.
     */
    public void actionPerformed(ActionEvent e) {


     if(e.getSource()==openFile) {

            loadSecStrFile();
        }
        else if (e.getSource()==save) {

            // Save writes the displayed text followed by a newline and the current date and time
            // in Date's default text form.
            StringBuffer sb = new StringBuffer(dataArea.getText());
            sb.append("\n");
            sb.append(new Date());
            new SaveFile(this, sb.toString());
        }

        else if (e.getSource()==print) {

            Print pr = new Print(this);
            pr.printTextArea(dataArea);
        }
       
        else if (e.getSource()==quit) {

            doQuit();
        }
        else if (e.getSource()==appHelp) {

            doHelp("helpfiles/help.html", helpmsg);
        }
        else if (e.getSource()==aboutSG) {

            handleAbout();
        }
        else if (e.getSource()==bList) {

            summarize();
        }
        else if (e.getSource()==bGraph) {

            (new GraphWindow(aaList)).show();
        }
    }


    /**
     * Requires aaList to be non-null; summarize, its only caller here, checks hasSecStr first. For
     * protein ID X the result is "Protein: X" followed by a blank line.
     */
    String getHeader() {


        StringBuffer header = new StringBuffer("");
        header.append("Protein: ").append(aaList.getProteinID());
        header.append("\n\n");
        return header.toString();
    }





    private void handleAbout() {
    
        // The about image is created clickable, so it does not block and stays until it is
        // clicked.
        new Splash("images/about.gif", true);
    }



    /**
     * A null reader from LoadFile ends the method with no message. The reader is closed right
     * after the parser is constructed, before isParsed is checked. A parse that succeeds but
     * yields a null list also changes nothing and shows no message.
     */
    void loadSecStrFile() {

        LoadFile getFile = new LoadFile(this);
        BufferedReader br = getFile.getBuffReader();
        
        if(br!=null) {

            parser = new DSSPparser(this, br);
            getFile.closeReader();
            
            if (parser.isParsed()) {

                aaList = parser.getAminoAcidList();
                if (aaList!=null) {

                    hasSecStr = true;
                    bList.setEnabled(true);
                    // Graph is switched off for the new list until List has run delimitFeatures
                    // and makeSecondary on it.
                    bGraph.setEnabled(false);
                    clearAll();
                    dataArea.setText(new StringBuffer("DSSP file for protein ").
                                              append(aaList.getProteinID()).
                                              append(" loaded").toString());
                }
            }
            else {

                JOptionPane.showMessageDialog(this, "File-parse error", "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }


    /**
     * Each call reruns delimitFeatures and rebuilds secList. It then replaces the text with the
     * header and the elements ordered by start position, and only after that enables Graph, Save
     * and Print.
     */
    void summarize() {

        if (hasSecStr) {

            aaList.delimitFeatures();
            secList = aaList.makeSecondary();
            clearAll();
            dataArea.setText(getHeader());
            dataArea.append(secList.getFormattedList());
            bGraph.setEnabled(true);
            save.setEnabled(true);
            print.setEnabled(true);
        }
        else {

            dataArea.setText("File not yet read.");
        }
    }

    public void clearAll() {

        dataArea.setText("");
    }
    
    /**
     * System.exit ends the JVM after the frame is disposed, so nothing placed after a doQuit call
     * runs.
     */
    void doQuit() {

            setVisible(false);
            dispose();
            
            System.exit(0);
    }
       
    /**
     * Centres using the current size, so it must follow pack. For a 1280x800 screen and a 600x500
     * frame, the location is (340, 150).
     */
    void centreInScreen() {
        Dimension dim = getSize();
        Dimension scrnSize =
            Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((scrnSize.width - dim.width) / 2,
            (scrnSize.height - dim.height) / 2);
    }

    private void doSplash() {
    
        new Splash("images/splash.gif", false);
    }

    
    /**
     * Reads the classpath resource in 8092-byte chunks until read returns -1. It then decodes the
     * bytes with the platform default charset and shows them in a Help dialog. A missing resource
     * or an IOException shows nothing.
     */
    public void doHelp(String filename, String title) {

        InputStream in = getClass().getResourceAsStream(filename);

        if (in!=null) {

            int len = 0;
            int size = 8092;
            byte[] buf = new byte[size];

            ByteArrayOutputStream bi = new ByteArrayOutputStream();
            
            try {

                while ((len = in.read(buf))>0) {

                    bi.write(buf, 0, len);
                }
                in.close();

                Help help = new Help(this, "SecondGlance Help", bi.toString());
                help.show();

            }
            catch (IOException e) {

            }
        }
    }

    
    /**
     * Holds the frame so that the window-closing event can call its doQuit.
     */
    static class WindowCloser extends WindowAdapter {

        private final SecondGlance glance;

        public void windowClosing(WindowEvent e) {

            glance.doQuit();
        }

        WindowCloser(SecondGlance s) {

            glance = s;
        }
    }
}
