import java.awt.Color;
import java.awt.Graphics;

/**
 * One residue with its secondary-structure code. draw paints it as one 8x14 cell whose shape
 * depends on secStr and the start/stop flags.
 */
public class AminoAcid
{
   // Allow drawing of secondary structures:
   // Stripe indicates a beta-sheet, spiral indicates an alpha-helix
   // These draw routines are rather crude and could be improved by further refinement
   // to use a lookup table or by using Lines2D etc.

   private int residueNo;
   /**
    * Only 'E', 'H' and 'G' get their own glyph; any other secStr is drawn as a loop.
    */
   private char aa, secStr;
   private boolean featureStart = false;
   private boolean featureStop  = false;

   // Constructor
   public AminoAcid (int residueNo, char aa, char secStr)
   {
      this.residueNo = residueNo;
      this.aa = aa;
      this.secStr = secStr;
   }

   // Draw routine
   // (x .. x + cellwidth(nominal 8) , y ..y + cell height(nominal 14)
   public void draw(Graphics g, int x, int y)
   {
      // Every branch first fills the whole 8x14 cell white, so a glyph fully covers whatever was
      // painted in that cell before.
      if (secStr == 'E') 
      {  // Draw an arrow like strand
         if (featureStop)
         {
             g.setColor(Color.white);
             g.fillRect(x,y,8,14);
             // Draw outline
             g.setColor(Color.black);
             // The black columns shrink from 14 rows at x+1 to 2 rows at x+7, forming an arrowhead
             // that points right.
             g.drawLine(x,y + 2,x,y + 11);
             g.drawLine(x + 1,y,x + 1,y + 13);
             g.drawLine(x + 2,y + 1,x + 2,y + 12);
             g.drawLine(x + 3,y + 2,x + 3,y + 11);
             g.drawLine(x + 4,y + 3,x + 4,y + 10);
             g.drawLine(x + 5,y + 4,x + 5,y + 9);
             g.drawLine(x + 6,y + 5,x + 6,y + 8);
             g.drawLine(x + 7,y + 6,x + 7,y + 7);

             // Color arrow blue
             g.setColor(Color.blue);
             // The blue columns sit one pixel inside the black ones drawn just before, leaving a
             // black rim. Drawn in the other order, the blue would be hidden.
             g.drawLine(x,y + 3,x,y + 10);
             g.drawLine(x + 1,y + 3,x + 1,y + 10);
             g.drawLine(x + 2,y + 2,x + 2,y + 11);
             g.drawLine(x + 3,y + 3,x + 3,y + 10);
             g.drawLine(x + 4,y + 4,x + 4,y + 9);
             g.drawLine(x + 5,y + 5,x + 5,y + 8);
             g.drawLine(x + 6,y + 6,x + 6,y + 7);

         }
         else  // No arrow
         {
            g.setColor(Color.white);
            g.fillRect(x,y,8,14);
            // Draw outline
            g.setColor(Color.black);
            // A black band over rows y+2..y+11, then blue over y+3..y+10, leaves one-pixel black
            // edges matching the first column of the arrowhead.
            g.fillRect(x,y + 2,8,10);

            // Color strand blue
            g.setColor(Color.blue);
            g.fillRect(x,y + 3,8,8);

            // Give a nice outline if first res
            if (featureStart)
            {
                g.setColor(Color.black);
                g.drawLine(x,y + 3,x,y + 10);
            }
         }
      }

      else if (secStr == 'H')
      {  // Draw a 'spiral' alpha helix

         // Fill with white first
         g.setColor(Color.white);
         g.fillRect(x, y, 8, 14);

         // Draw a nice tube outline....
         g.setColor(Color.black);
         // The black tube is drawn first so the blue spiral strokes below overlay it.
         g.drawLine(x,y,x,y + 8);
         g.drawLine(x + 1,y,x + 1,y + 6);
         g.drawLine(x + 2,y,x + 2,y + 8);
         g.drawLine(x + 3,y + 3,x + 3,y + 10);
         g.drawLine(x + 4,y + 5,x + 4,y + 13);
         g.drawLine(x + 5,y + 7,x + 5,y + 13);
         g.drawLine(x + 6,y + 5,x + 6,y + 13);

         // Add a bit on the end to show termination of helix
         if (featureStop)
         {
             // On the last residue the final column starts at y+5 instead of y+3, marking the
             // helix end.
             g.drawLine(x + 7,y + 5,x + 7,y + 10);
         }
         else
         {
             g.drawLine(x + 7,y + 3,x + 7,y + 10);
         }

         // ...now color in spiral
         g.setColor(Color.blue);

         // Add top bit UNLESS first res in helix
         if (!(featureStart))
         {
             g.drawLine(x, y + 3,x,y + 6);
         }

         g.drawLine(x + 1,y + 1,x + 1,y + 4);
         g.drawLine(x + 2,y + 3,x + 2,y + 6);
         g.drawLine(x + 3,y + 5,x + 3,y + 8);
         g.drawLine(x + 4,y + 7,x + 4,y + 10);
         g.drawLine(x + 5,y + 9,x + 5,y + 12);
         g.drawLine(x + 6,y + 7,x + 6,y + 10);

         // Add bottom bit UNLESS last res in helix
         if (!(featureStop))
         {
             // Left out on the last residue so the spiral does not continue past the helix.
             g.drawLine(x + 7,y + 5,x + 7,y + 8);
         }

      }
       else if (secStr == 'G')
      {  // Draw a flatter spiral for the 3,10 helix,
         // like alpha helix

         // Fill with white first
         g.setColor(Color.white);
         g.fillRect(x, y, 8, 14);

         // Draw a flatter tube outline....
         g.setColor(Color.black);
         // Same layout as the alpha helix, but the outline runs from y+2 to y+11 instead of y to
         // y+13, which gives the flatter tube.
         g.drawLine(x,y + 2,x,y+8);
         g.drawLine(x + 1,y + 2,x + 1,y + 6);
         g.drawLine(x + 2,y + 2,x + 2,y + 8);
         g.drawLine(x + 3,y + 3,x + 3,y + 10);
         g.drawLine(x + 4,y + 5,x + 4,y + 11);
         g.drawLine(x + 5,y + 7,x + 5,y + 11);
         g.drawLine(x + 6,y + 5,x + 6,y + 11);

         // Add a bit on the end to show termination of helix
         if (featureStop)
         {
             g.drawLine(x + 7,y + 5,x + 7,y + 10);
         }
         else
         {
             g.drawLine(x + 7,y + 3,x + 7,y + 10);
         }

         // ...now color in the spiral
         g.setColor(Color.blue);

         // Add top bit UNLESS first res in helix
         if (!(featureStart))
         {
             g.drawLine(x, y + 3,x,y + 6);
         }

         g.drawLine(x + 1,y + 3,x + 1,y + 4);
         g.drawLine(x + 2,y + 3,x + 2,y + 6);
         g.drawLine(x + 3,y + 5,x + 3,y + 8);
         g.drawLine(x + 4,y + 7,x + 4,y + 10);
         g.drawLine(x + 5,y + 9,x + 5,y + 10);
         g.drawLine(x + 6,y + 7,x + 6,y + 10);

         // Add bottom bit UNLESS last res in helix
         if (!(featureStop))
         {
             g.drawLine(x + 7,y + 5,x + 7,y + 8);
         }

      }
else  // Unstructured loop bit...just draw a line
      {
            g.setColor(Color.white);
            g.fillRect(x,y,8,14);
            // Draw outline
            g.setColor(Color.black);
            g.fillRect(x,y + 5,8,4);

            // Draw loop in blue
            g.setColor(Color.blue);
            g.fillRect(x,y + 6,8,2);
      }
   }

    // Start/stop flags for a feature; these are set by AminoAcidList
    public void setFeatureStart(boolean featureStart)
    {
        this.featureStart = featureStart;
    }

    public void setFeatureStop(boolean featureStop)
    {
        this.featureStop = featureStop;
    }

    public boolean isFeatureStart()
    {
        return featureStart;
    }

    public boolean isFeatureStop()
    {
        return featureStop;
    }

    public int getResidueNo() { return residueNo; }

    public char getSecStr() { return secStr; }

    public char getResidue() {return aa;}


    // Return all the fields (except AA itself) sep. by tabs.
    public String toString()
    {
        // One tab-separated record ending in a newline. For example, residue 12, 'H', flagged
        // start gives "12\tH\tstart\n".
        StringBuffer buff = new StringBuffer("");

        buff.append(residueNo);
        buff.append("\t");
        buff.append(secStr);
        if (this.featureStart)
        {
            buff.append("\tstart");
        }
        if (this.featureStop)
        {
            buff.append("\tstop");
        }
        buff.append("\n");
        return buff.toString();
    }

}
