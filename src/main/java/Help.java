/*
 * Shows a help text marked up with a few HTML tags (h1, h2, div, p) in a non-modal dialog: a
 * scrollable canvas holds the text, and an OK button sits below it. The constructor puts a
 * DrawCanvas inside a ScrollPane, adds the button, then sizes the dialog and centres it over its
 * parent. On its first paint the canvas splits the string into tagged blocks and wraps each block
 * into lines using font metrics, storing the lines in lbArray; later paints only draw those lines.
 * update also sets the canvas height from the line count and revalidates the scroll pane so the
 * scrollbars follow. The OK button, Enter, Meta+W and the close box all end in doClose.
 */
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;

public class Help extends JDialog implements ActionListener {
    JButton bClose;
    DrawCanvas dCanvas;
    ScrollPane sPane;
    /**
     * These set the dialog's preferred size and also the canvas's wrap width and minimum height,
     * so changing them reflows the text.
     */
    int WIDTH = 500;
    int HEIGHT = 400;
    String helpString = "";

    public Help(Frame parent, String title, String blocks) {
        super(parent, title, false);

        helpString = blocks;
        Container c = getContentPane();
        c.setLayout(new BorderLayout(15, 15));

        sPane = new ScrollPane();
        // The canvas gets the fixed WIDTH, not the pane's actual width, so lines are wrapped to
        // 500 pixels even if the dialog is resized.
        dCanvas = new DrawCanvas(this, helpString, WIDTH, HEIGHT);

        sPane.add(dCanvas);
        // Registered on the ScrollPane, not the canvas: whenever the pane moves, the canvas is
        // asked to repaint.
        sPane.addComponentListener(new CanvasMovedHandler(this));
        c.add(sPane, BorderLayout.CENTER);

        Container bPanel = new Panel();
        c.add(BorderLayout.SOUTH, bPanel);

        bClose = new JButton("OK");
        bClose.addActionListener(this);
        bClose.addKeyListener(new KeyPressHandler(this));
        bPanel.add(bClose);

        // pack takes the 500x400 size from getPreferredSize, and it must come before
        // centreInParent, which reads getSize.
        pack();
        setResizable(true);
        // centreInParent calls getLocationOnScreen on the parent, so the parent frame must already
        // be showing, or AWT throws IllegalComponentStateException.
        centreInParent();

        // Close the window when the close box is clicked
        addWindowListener(new WindowCloser(this));
        // Gives the OK button focus once the window opens, so its KeyPressHandler receives Enter
        // and Meta+W straight away.
        addWindowListener(new WindowOpener(this));
    }

    public Dimension getPreferredSize() {
        return new Dimension(WIDTH, HEIGHT);
    }

    public void actionPerformed(ActionEvent evt) {
        Object src = evt.getSource();

        if (src == bClose) {
            doClose();
        }
    }

    public void paint(Graphics g) {
        dCanvas.repaint();
    }

    /**
     * Hides the dialog, then disposes it to release its native window resources.
     */
    public void doClose() {
        setVisible(false);
        dispose();
    }

    // centre dialog in parent frame
    public void centreInParent() {
        int x;
        int y;

        Component parent = getParent();

        // top left of parent frame
        Point topLeft = parent.getLocationOnScreen();
        Dimension parentSize = parent.getSize();

        // get frame size of this dialog
        Dimension frameSize = this.getSize();

        // If the parent is wider, the dialog is centred, e.g. parent at x=100 and 800 wide with a
        // 500-wide dialog gives x = 100 + 150 = 250; otherwise it lines up with the parent's left
        // edge. Height follows the same rule.
        if (parentSize.width > frameSize.width)
            x = topLeft.x + (parentSize.width - frameSize.width) / 2;
        else
            x = topLeft.x;
        if (parentSize.height > frameSize.height)
            y = topLeft.y + (parentSize.height - frameSize.height) / 2;
        else
            y = topLeft.y;

        this.setLocation(x, y);
    }

    static class WindowCloser extends WindowAdapter {
        private final Help help;

        public void windowClosing(WindowEvent winEvt) {
            help.doClose();
        }

        WindowCloser(Help help) {
            this.help = help;
        }
    }

    static class WindowOpener extends WindowAdapter {
        private final Help help;

        public void windowOpened(WindowEvent winEvt) {
            help.bClose.requestFocus();
        }

        WindowOpener(Help help) {
            this.help = help;
        }
    }

    public static class CanvasMovedHandler extends ComponentAdapter {
        private final Help help;

        public void componentMoved(ComponentEvent e) {
            help.dCanvas.repaint();
        }

        public CanvasMovedHandler(Help help) {
            this.help = help;
        }
    }

    // Canvas on which to draw the help blocks
    static class DrawCanvas extends Canvas {
        private final Help help;
        /**
         * width is the wrap width and height the smallest height the canvas may have; both come
         * from the dialog's WIDTH and HEIGHT.
         */
        int width = 0;
        int height = 0;
        String helpString;
        /**
         * Holds the blocks from makeBlockArray; bArraySize is the index of the last block, not a
         * count, so it is -1 when the text has no recognised tags.
         */
        HTMLBlock[] bArray;
        int bArraySize = 0;
        /**
         * Wrapped lines from all blocks, in display order; lbArraySize is the number filled.
         */
        HTMLBlock[] lbArray;
        int lbArraySize = 0;
        int leading = 0;
        /**
         * Layout runs only on the first paint, because measuring words needs a Graphics; after
         * that the lines are never rewrapped.
         */
        boolean atStart = true;
        Font sansFont = new Font("sans", Font.PLAIN, 12);
        Font boldFont = new Font("sans", Font.BOLD, 12);
        Color boldColor = new Color(0, 0, 102);

        // Constructor
        DrawCanvas(Help help, String blocks, int w, int h) {
            this.help = help;
            helpString = blocks;
            width = w;
            height = h;

            setBackground(Color.white);
        }

        public void paint(Graphics g) {
            if (atStart) {
                lbArray = new HTMLBlock[500];
                bArray = makeBlockArray(helpString);
                // Runs through bArraySize inclusive, since that field is the last index; with no
                // blocks (-1) the loop does nothing.
                for (int i = 0; i < (bArraySize + 1); i++) {
                    HTMLBlock[] temparray = makeLineArray(bArray[i], g);
                    // makeLineArray fills its array with no gaps, so the first null marks how many
                    // lines it made.
                    int sizeOfArray = getArraySize(temparray);

                    // Now move this block array to the lbArray
                    for (int j = 0; j < sizeOfArray; j++) {
                        // Enlarge array if necessary
                        if (lbArraySize >= (lbArray.length - 1)) {
                            // Doubles the array while one slot is still free; only the lbArraySize
                            // filled entries are copied.
                            HTMLBlock[] arrayTemp = new HTMLBlock[2 * lbArray.length];
                            System.arraycopy(lbArray, 0, arrayTemp, 0, lbArraySize);
                            lbArray = arrayTemp;
                        }
                        lbArray[lbArraySize] = temparray[j];
                        lbArraySize++;
                    }
                }

                // repaint schedules update, which draws again and sets the canvas height now that
                // the line count is known; the flag is cleared so layout does not run a second
                // time.
                repaint();
                atStart = false;
            }
            drawIt(g);
        }

        public void update(Graphics g) {
            // drawIt must run first: it refreshes the leading field that calcCanvasHeight reads.
            drawIt(g);
            int canvasHeight = calcCanvasHeight();

            // The ScrollPane sizes its scrollbars from the child's size, so the canvas grows with
            // the text.
            setSize(width, canvasHeight);

            // call ScrollPane.invalidate and validate to force
            // scrollbar update
            help.sPane.invalidate();
            help.sPane.validate();
        }

        public void drawIt(Graphics g) {
            // Leading comes from the plain font and is used for every line, heading lines
            // included.
            leading = getLeading(g, sansFont);
            int indent = 20; // start at x = 20

            // Baselines: h1 is drawn at nextLine and then advances 1.5 leading; h2 is drawn 0.25
            // leading lower and advances 1.25 leading; other lines advance 1 leading. With leading
            // 17: h1 at 34, next 34 + round(25.5) = 60; an h2 there is drawn at 64, next 81.
            int nextLine = 2 * leading; // have padding of leading
            for (int i = 0; i < lbArraySize; i++) {
                if (lbArray[i].getTag().equals("h1")) {
                    g.setColor(boldColor);
                    g.setFont(boldFont);
                    g.drawString(lbArray[i].getText(), indent, nextLine);
                    // add extra for headings
                     nextLine = (int) (nextLine + Math.round(1.5 * leading));
                } else if (lbArray[i].getTag().equals("h2")) {
                    g.setColor(boldColor);
                    g.setFont(boldFont);
                    g.drawString(lbArray[i].getText(), indent, (nextLine + (int) Math
                            .round(.25 * leading)));
                    // add extra for headings
                    nextLine = nextLine + leading + (int) Math.round(.25 * leading);
                } else {
                    g.setColor(Color.black);
                    g.setFont(sansFont);
                    g.drawString(lbArray[i].getText(), indent, nextLine);
                    nextLine = nextLine + leading;
                }
            }
        }

        // make HTMLBlock array of text separated with HTML tags
        // each HTMLBlock element has String text and String tag
        private HTMLBlock[] makeBlockArray(String text) {
            // Scans for '<' and reads the tag up to the next '>'. For a recognised tag, the text
            // up to the matching "</tag>" becomes one block and scanning resumes after it. Other
            // tags are passed over, and text outside recognised blocks is dropped. Each '<' needs
            // a '>' and each recognised opening tag its closing tag, or indexOf returns -1 and
            // substring throws. Example: "<h1>Help</h1><p>Some text</p>" gives (Help, h1) and
            // (Some text, p).
            HTMLBlock[] bArray = new HTMLBlock[100];
            int i = 0;
            int textStart = 0;
            int textEnd = 0;
            int startTag = 0;
            int endTag = 0;
            String tag = "";
            int closeStartTag = 0;
            int closeEndTag = 0;
            String closeTag = "";
            boolean more = true;

            while (more == true) {
                // look for h1, h2, div or p
                if (text.indexOf("<", textStart) != -1) {
                    startTag = text.indexOf("<", textStart);
                    endTag = text.indexOf(">", startTag);
                    tag = text.substring(startTag + 1, endTag);
                    if (tag.equals("h1") || tag.equals("/h1") || tag.equals("h2")
                            || tag.equals("/h2") || tag.equals("div") || tag.equals("/div")
                            || tag.equals("p") || tag.equals("/p")) {
                        // textStart now points at '>', hence the +1 when the block text is cut
                        // out.
                        textStart = endTag;
                        closeStartTag = text.indexOf(("</" + tag + ">"), textStart);
                        String blockText = text.substring(textStart + 1, closeStartTag);
                        // Skips the closing tag, whose length is tag.length() + 3: in
                        // "<h1>Title</h1>" the "</h1>" starts at 9, so scanning resumes at 9 + 3 +
                        // 2 = 14, just after it.
                        textStart = closeStartTag + 3 + tag.length();
                        // HTMLBlock is an inner class of Help and DrawCanvas is static, so an
                        // explicit outer instance is needed.
                        HTMLBlock block = help.new HTMLBlock(blockText, tag);
                        // Enlarge array if necessary
                        if (i >= (bArray.length - 1)) {
                            HTMLBlock[] arrayTemp = new HTMLBlock[2 * bArray.length];
                            System.arraycopy(bArray, 0, arrayTemp, 0, bArray.length);
                            bArray = arrayTemp;
                        }
                        bArray[i] = block;

                        i = i + 1;
                    } else
                        textStart = endTag; // Keep looking for tags
                } else 
                    more = false;           // No more tags
            }
            bArraySize = i - 1; // index of the last filled element
            return bArray;
        }

        // now splits the blocks into individual lines
        // makes an HTMLBlock array
        private HTMLBlock[] makeLineArray(HTMLBlock block, Graphics g) {
            // Greedy word wrap: each whitespace-separated word gets a trailing space and joins the
            // line while the running width stays within maxLineWidth; otherwise the line is stored
            // and the word starts the next one. A p block's first word is indented by four spaces.
            // The last line is always stored, so an empty block still yields one empty line.
            HTMLBlock[] larray = new HTMLBlock[100];

            String text = block.getText();
            String tag = block.getTag();
            int i = 0;

            boolean first = true;
            FontMetrics fm = g.getFontMetrics(sansFont);
            // Measures with the same font drawIt uses for the tag, so widths match what is
            // painted.
            if (tag.equals("h1") || tag.equals("h2"))
                fm = g.getFontMetrics(boldFont);

            StringTokenizer st = new StringTokenizer(text);
            // Leaves a 20-pixel margin on each side (drawIt indents by 20) plus the vertical
            // scrollbar: with width 500 and a 16-pixel scrollbar, lines may be 444 wide.
            int maxLineWidth = width - 40 - help.sPane.getVScrollbarWidth(); // line wide
                                                                     // enough for
                                                                     // window less
                                                                     // margins

            int lineWidth = 0;
            String line = "";
            while (st.hasMoreTokens()) {
                String w = st.nextToken();
                String theString;

                // check if first word in paragraph 
                // and tag is p for indenting
                if ((first == true) && (tag.equals("p"))) {
                    theString = "    " + w + " ";
                    first = false;
                } else
                    theString = w + " ";

                lineWidth = lineWidth + fm.stringWidth(theString);
                // A word wider than the limit is never split; if it is the first word, an empty
                // line is stored before it.
                if (lineWidth <= maxLineWidth)
                    line = line + theString;
                else {
                    if (tag.equals("h1")) {
                        line = centreLine(line, maxLineWidth, fm);
                    }
                    HTMLBlock lineBlock = help.new HTMLBlock(line, tag);
                    // Enlarge array if necessary
                    if (i >= (larray.length - 1)) {
                        HTMLBlock[] arrayTemp = new HTMLBlock[2 * larray.length];
                        System.arraycopy(larray, 0, arrayTemp, 0, larray.length);
                        larray = arrayTemp;
                    }
                    larray[i] = lineBlock;

                    line = theString;
                    // The running width restarts from the word that opens the new line.
                    lineWidth = fm.stringWidth(theString);
                    i = i + 1;
                }
            }

            // The final line of an h1 is centred too, like the lines stored in the loop.
            if (tag.equals("h1")) {
                line = centreLine(line, maxLineWidth, fm);
            }

            HTMLBlock lineBlock = help.new HTMLBlock(line, tag);
            // Enlarge array if necessary
            if (i >= (larray.length - 1)) {
                HTMLBlock[] arrayTemp = new HTMLBlock[2 * larray.length];
                System.arraycopy(larray, 0, arrayTemp, 0, larray.length);
                larray = arrayTemp;
            }
            larray[i] = lineBlock;

            return larray;
        }

        // get size of array when some elements
        // may be null e.g. larray
        private int getArraySize(Object[] array) {
            // Returns the index of the first null, or the array length if there is none.
            int i;
            for (i = 0; i < array.length; i++) {
                if (array[i] == null)
                    break;
            }
            return i;
        }

        // centred text for headings
        private String centreLine(String line, int maxLineWidth, FontMetrics f) {
            // Prepends spaces until the width reaches the original width plus half the spare room:
            // with max 444 and a 200-wide line, leftBorder is 122 and spaces are added until the
            // width is at least 322. A line wider than the max gets no padding.
            int strSize = f.stringWidth(line);
            int leftBorder = (maxLineWidth - strSize) / 2;
            int finalSize = f.stringWidth(line) + leftBorder;
            while (f.stringWidth(line) < finalSize)
                line = " " + line;

            return line;
        }

        // get leading (line height)
        private int getLeading(Graphics g, Font f) {
            FontMetrics fm = g.getFontMetrics(f);

            // Line height is 1.2 times the font height, e.g. ascent 11 and descent 3 give
            // round(16.8) = 17.
            leading = (int) Math.round(1.2 * (fm.getAscent() + fm.getDescent()));

            return leading;
        }

        // work out number of lines height
        private int calcCanvasHeight() {
            // Allows room for ten lines beyond the text, e.g. 40 lines at leading 17 give 850
            // pixels, but never less than the initial height.
            int h = leading * (lbArraySize + 10);

            if (h > height)
                return h;
            else
                return height; // never smaller than the initial height
        }
    }

    /**
     * Attached only to the OK button: Enter, or W with Meta held (Command on a Mac), closes the
     * dialog.
     */
    public static class KeyPressHandler extends KeyAdapter {
        private final Help help;

        public void keyPressed(KeyEvent evt) {
            int keyCode = evt.getKeyCode();

            if (keyCode == KeyEvent.VK_ENTER) // close
                help.doClose();
            else if (keyCode == KeyEvent.VK_W && evt.isMetaDown())
                help.doClose();
        }

        public KeyPressHandler(Help help) {
            this.help = help;
        }
    }

    /**
     * Keeps the raw text; entities are decoded each time getText is called.
     */
    class HTMLBlock {
        String text;
        String tag;

        public HTMLBlock(String text, String tag) {
            this.text = text;
            this.tag = tag;
        }

        public String getText() {
            return setEntities(text);
        }

        public String getTag() {
            return tag;
        }

        // method to set unicode characters
        private String setEntities(String text) {
            String uChar;
            int start;
            int end;
            int hexVal;
            char unicodeChar;

            StringBuffer blockText = new StringBuffer(text);

            // Only the hex form "&#x...;" is decoded; decimal and named entities stay as written.
            // Each one needs a closing ";", otherwise substring throws. Example: "&#x41;" becomes
            // "A".
            while (blockText.indexOf("&#x", 0) != -1) {
                start = blockText.indexOf("&#x", 0);
                end = blockText.indexOf(";", start);
                uChar = blockText.substring(start + 3, end);
                hexVal = 0;
                try {
                    hexVal = Integer.parseInt(uChar, 16);
                } catch (NumberFormatException e) {
                    // On a bad hex value the exception is printed and hexVal stays 0, so the
                    // entity becomes character 0.
                    System.out.println(e);
                }
                unicodeChar = (char) hexVal;

                // The whole "&#x...;" including its ';' becomes one character; each pass removes
                // one entity, so the loop, which searches again from 0, ends.
                blockText.replace(start, end + 1, String.valueOf(unicodeChar));
            }
            return blockText.toString();
        }
    }
}
