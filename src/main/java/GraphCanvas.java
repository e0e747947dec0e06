import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;

import javax.swing.JPanel;

// Draws glyph custom-text representation of DSSP-derived SS info
// into a scrollable area of a GraphWindow
public class GraphCanvas extends JPanel
{
        // Config variables
        // Fonts
        private Font titleFt = new Font("SansSerif", Font.BOLD, 10);
        private Font numFt   = new Font("SansSerif", Font.PLAIN, 9);

        // Canvas/page dims
        private int canvasWidth;
        private int canvasHeight;
        private final int leftGutter = 20;// x-coord where graph starts
        private final int topGutter  = 50;// y-coord where graph starts

        // Graphics specific - element dims
        private final int glyphsPerRow = 60;
        private int glyphWid = 8;
        private int glyphHt = 14;
        private int scaleDrop = 12;  // y-dist from top of glyph to start of scale graphic
        private int numHt = 10;      // Size of number + gap below scale
        private int rowPad = 18;

        // Dims calculated from glyph specs:
        // Height of one strip of glyphs+scale+number+padding
        private int stripHt = glyphHt + scaleDrop + numHt + rowPad;
        private int lineDrop = glyphHt + scaleDrop; // Line is drawn this far below top of glyphs

        // Used for ScrollPane bounds:
        private Dimension area;  // Current preferred area

    // GraphCanvas delegates all its data to a parent AminoAcidList, the GraphCanvas keeps only a
    // reference to it of this List.
    private AminoAcidList aaList;

    // Will be derived from aaList
    private int lastResidue;  // Last residue no as defined by parent sequence
    private int numRows;      // Rows to draw
    private int deadRows;     // Number of rows to cut off in 0-index to give first drawn row

    // Constructor
    public GraphCanvas(AminoAcidList aaList)
    {
        super();

        this.aaList = aaList;

        // Set for number of rows
        setProteinDetails(this.aaList);

        setBackground(Color.white);
        setDoubleBuffered(true);

    }

    // This sets various important (to graphics) elements like no of rows and
    // 'dead' rows clipped from 1st row (indexed 0 or less) etc.
    private void setProteinDetails(AminoAcidList aaList)
    {
      // Calc score elements
      this.lastResidue = aaList.getSeqMax();
      // For example, lastResidue 125 gives ceil(125/60) = 3 rows.
      this.numRows = (int)Math.ceil((double)lastResidue/glyphsPerRow);

      // Clip rows off that lie before the first residue in the sequence
      this.deadRows = (aaList.getSeqMin() - 1)/glyphsPerRow;
      this.numRows -= deadRows;
    }



    public RenderedImage createPngImage()
    {
        // Create a BufferedImage of the current canvas size
        BufferedImage bufImg = new BufferedImage(canvasWidth, canvasHeight, BufferedImage.TYPE_INT_RGB);
        Graphics bufferGC = bufImg.createGraphics();

        // Draw the context into the BufferedImage
        // Reset the background
        bufferGC.setColor(Color.white);
        // A new TYPE_INT_RGB image starts black, so it is cleared to white first.
        bufferGC.fillRect(0,0, canvasWidth, canvasHeight);

        // Box round edge of entire canvas
        bufferGC.setColor(Color.black);
        bufferGC.drawRect(0,0, canvasWidth -1, canvasHeight -1);
        this.drawTitle(bufferGC);
        this.drawGraph(bufferGC);
        this.drawLegend(bufferGC);
        this.drawFrame(bufferGC);
        this.drawLogo(bufferGC);
        bufferGC.dispose();

        return bufImg;
    }

    // Standard paintComponent method
    public void paintComponent(Graphics g)
    {
       super.paintComponent(g);

       canvasWidth = this.getWidth();
       canvasHeight = this.getHeight();

       // BOX round edge of entire canvas
       g.setColor(Color.black);
       g.drawRect(0,0, canvasWidth-1, canvasHeight-1);
       this.drawTitle(g);
       this.drawGraph(g);
       this.drawLegend(g);
       this.drawFrame(g);
       this.drawLogo(g);

       // area was just set by drawFrame in this pass. revalidate lets the enclosing JScrollPane
       // update its scroll bars.
       this.setPreferredSize(area); // Sets size of scrollable area, for ScrollPane to clue up to resize
       this.revalidate();
    }


    // Draw Protein ID centered just underneath top of image(10px)
    private void drawTitle(Graphics g)
    {
        g.setFont(titleFt);

        FontMetrics fm = g.getFontMetrics(titleFt);
        String title = aaList.getProteinID();
        int x = (canvasWidth - fm.stringWidth(title))/2; // centered
        int y = 10 + fm.getAscent();
        g.drawString(title, x, y);
    }



    private void drawGraph(Graphics g)
    {
        int lft = leftGutter;
        int tp  = topGutter;

        // If width of page is greater than the graph, centre the graph
        int graphWidth = glyphWid * glyphsPerRow + 30;  // Width of graph only (no legend)
        if (canvasWidth > graphWidth + lft )
        {
             lft = (canvasWidth - graphWidth)/2;
        }

        // Use sequence data to write up glyphs in correct positions
        int y, x;       // x,y coords of glyph
        AminoAcid[] tmpAA = aaList.getAAList();  // Get aaList
        for (int n = 0; n < aaList.getSize(); n++)
        {
            // Shifts residue numbers so the first drawn row is row 0. With deadRows 1, residue 75
            // becomes 15: row 0, x = lft + 14*8.
            int resNo = tmpAA[n].getResidueNo() - deadRows*(glyphsPerRow);  // row = (seq.resid - 1) / 60
            y = tp + ((resNo - 1)/glyphsPerRow) * stripHt;  // Y-coord always comes from row
            x = lft + ((resNo - 1) * glyphWid);

            // Wraps to the row's column. With deadRows 0, residue 130 lands in row 2, column 129 %
            // 60 = 9, so x = lft + 72. On row 0 the modulo equals the plain offset.
            if ( (resNo - 1) >= (glyphsPerRow) )   // set x back to col postion first row starts at x=0
            {
               x = lft + ((resNo - 1)%glyphsPerRow) * glyphWid;
            }

            tmpAA[n].draw(g, x, y);  // Go re-write that glyph please
        }


        // *Draw scale aligned _between_ two rows...
        for (int row = 0; row < numRows; row++)
        {
            g.setColor(Color.black);

            // Main divider line
            if (row == (numRows -1) && row > 0)
            {
                // The last row's line stops after the last residue: 125 % 60 = 5 ends it at lft +
                // 40, and a multiple of 60 uses the full width. A single-row graph always gets the
                // full width.
                int lineEnd = lft + ((lastResidue%glyphsPerRow) * glyphWid);
                if (lastResidue%glyphsPerRow == 0)
                {
                   lineEnd = lft + glyphsPerRow * glyphWid;
                }

                g.drawLine(lft, tp + lineDrop + row * stripHt,
                      lineEnd, tp + lineDrop + row * stripHt);
            }
            else
            {
                g.drawLine(lft, tp + lineDrop + row * stripHt,
                      lft + glyphsPerRow * glyphWid, tp + lineDrop + row * stripHt);

            }


             // Show tick marks every 5 units and numbers every 10 units
             for (int col = 0; col < glyphsPerRow + 1; col++)
             {
                 // Label numbers count from the first drawn row: with deadRows 1, row 0, column 10
                 // is labelled 70.
                 int resNo = col +  row*glyphsPerRow + deadRows*glyphsPerRow;
                 int posOnLine = lft + col * glyphWid;

                 if ((col != 0) && col%5 == 0 && resNo <= lastResidue)
                 {   // Every 5th unit...
                     g.setColor(Color.black);
                     g.drawLine(posOnLine , tp + lineDrop + row * stripHt,
                                     posOnLine, tp + lineDrop + row * stripHt + 3);
                 }
                 if ((col != 0)&& col%10 == 0 && resNo <= lastResidue)
                  {   // Every 10th unit...
                      g.setColor(Color.black);

                      g.setFont(numFt);
                      // Shifting left by one glyph puts the label at the left edge of the glyph it
                      // numbers, since residue r sits in column (r-1) % 60.
                      g.drawString(String.valueOf(resNo), posOnLine - glyphWid, tp + lineDrop + row * stripHt + 13);
                  }
              }
        }


    }
    private void drawLegend(Graphics g)
    {
        // Skeleton AminoAcid objects to draw legend
        // MUST be filled with correct secStr type, which determines the glyph
        AminoAcid alphaAA    = new AminoAcid(0,'X','H');
        AminoAcid betaAA     = new AminoAcid(0,'X','E');
        AminoAcid threeTenAA = new AminoAcid(0,'X','G');
        // The beta trio shows start, middle and arrowhead end; the flag-free helix glyphs have
        // both ends open.
        AminoAcid betaStart  = new AminoAcid(0,'X','E');
        betaStart.setFeatureStart(true);
        AminoAcid betaEnd    = new AminoAcid(0,'X','E');
        betaEnd.setFeatureStop(true);

        // x, y coords for glyph
        int y = topGutter + numRows * stripHt;
        int x = 2 * leftGutter;

        // If width of page is greater than the graph, centre the legend with it
        int graphWidth = glyphWid * glyphsPerRow + 30;  // Width of graph only (no legend)
        if (canvasWidth > graphWidth + leftGutter )
        {
             // The legend starts 20 px inside the centred graph's left edge.
             x = ((canvasWidth - graphWidth )/2) + leftGutter ;
        }

        // Legend font first
        g.setFont(numFt);

        // Init metrics ref
        FontMetrics fm = g.getFontMetrics(numFt);

        // Draw glyph series, then label after
        String alpha = "alpha-helix";
        String beta  = "beta-sheet";
        String three = "3,10-helix";

        // Draw 3 alpha glyphs
        for (int i = 0; i < 3; i++)
        {
            alphaAA.draw(g, x, y);
            x += glyphWid;
        }
        x += glyphWid;
        g.setColor(Color.black);
        g.drawString(alpha, x, y + glyphHt);
        x += fm.stringWidth(alpha);

        // Draw 3 beta glyphs
        x += 2 * glyphWid;
        betaStart.draw(g, x, y);
        x += glyphWid;
        betaAA.draw(g, x, y);
        x += glyphWid;
        betaEnd.draw(g, x, y);
        x += 2 * glyphWid;
        g.setColor(Color.black);
        g.drawString(beta, x, y + glyphHt);

        // Draw 3 3,10 glyphs
        x += fm.stringWidth(beta);
        x += 2 * glyphWid;
        for (int i = 0; i < 3; i++)
        {
            threeTenAA.draw(g, x, y);
            x += glyphWid;
        }
        x += glyphWid;
        g.setColor(Color.black);
        g.drawString(three, x, y + glyphHt);
        x += fm.stringWidth(three);



        // End of legend
        x += 2 * glyphWid;  // would be + rightgutter

    }

    private void drawLogo(Graphics g)
    {
        // Write logo off to the lower right
        String logo = "a SecondGlance";
        g.setColor(Color.gray);
        // Fixed x of 440. The y lands 15 px below the frame's bottom edge, numRows*54 + 91 against
        // numRows*54 + 76.
        g.drawString(logo, 440, topGutter + numRows * stripHt + glyphHt + scaleDrop + 15 );
    }

    private void drawFrame(Graphics g)
    {
        // Put frame around graphic
        int lft = leftGutter - 10;
        int tp  = topGutter - 20;
        int wid = glyphWid * glyphsPerRow + 30;

        // Centre frame if page is wider than graph
        if (canvasWidth > wid + leftGutter )
        {
             // The frame sits 10 px left of the centred graph, matching the uncentred 20 - 10.
             lft = ((canvasWidth - wid)/2) - 10;
        }
        // For example, 3 rows give 3*54 + 14 + 12 + 20 = 208.
        int hgt = (numRows) * stripHt + glyphHt + scaleDrop + 20;
        g.setColor(Color.black);
        g.drawRect(lft, tp, wid, hgt);

        // Preferred size for the scroll pane
        area = new Dimension(wid + 2 * leftGutter, hgt + topGutter);
    }

}
