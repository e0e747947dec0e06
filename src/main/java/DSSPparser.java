import java.awt.Frame;
import java.io.BufferedReader;
import java.io.IOException;

import javax.swing.JOptionPane;

class DSSPparser
{
    // The parent Frame
    Frame frame;

    // This holds standard AminoAcid aaObjects (ie.secondary structure not parsed)
    private AminoAcidList aaList;

    private boolean parsed = false;  // true once DSSP file parsed

    // DSSP Header data
    private String proteinID;       // 4-char PDB ID
    private String proteinDescr;    // Protein description


    // METHODS
    // Constructor
    DSSPparser(Frame parent, BufferedReader in)
    {
       this.frame = parent;
       // Parsing happens here; I/O errors are shown in a dialog and leave parsed false.
       parseDSSP(in);
    }

    // Parse a DSSP file to fill the AminoAcidList with residues and their SS features
    private void parseDSSP(BufferedReader in)
    {
        in = parseHeader(in);
        // The header has to be consumed first: parseSecStr treats every remaining line as a
        // fixed-column residue record. A null reader means there was no residue table, and
        // parsed stays false.
        if (in != null) parseSecStr(in);
    }


    // Parse out important PDB info from file header
    private BufferedReader parseHeader(BufferedReader in)
    {
        boolean loop = true;

        try
        {
               // Ends at a line whose trimmed text starts with '#', or gives null at end of input.
               while (loop)
               {
                   String line = in.readLine(); // Read a line
                   if (line == null) return null;  // No residue table: not a DSSP file

                   // check if it's header...
                   if (line.startsWith("HEADER"))
                   {
                        // If several HEADER lines appear, the last one sets the ID and
                        // description.
                        parseHeaderLine(line);
                    }

                    else if ( (line.trim()).startsWith("#") )             // Start of the residue table
                       {
                            loop = false;
                       }
               }
        }
          catch (IOException e1)
          {JOptionPane.showMessageDialog(frame, e1.toString() ,"Error", JOptionPane.ERROR_MESSAGE);}
    return in;
    }

    // Parse out the Protein ID and Description from header line - should be checked out for non-DB entries
    private void parseHeaderLine(String line)
    {
        // Get description & ID from String - note ProtID is four-char DB code
        String idStub = line.substring(6).trim();
        String idStub2 = idStub.substring(0,idStub.length() -1).trim();
        proteinID = idStub2.substring(idStub2.length() - 4);
        // Length minus 5 removes the 4-character ID plus the character before it.
        idStub2 = idStub2.substring(0,idStub2.length() - 5).trim(); // No ID

        // The final nine characters are dropped before the rest becomes the description.
        proteinDescr = idStub2.substring( 0, idStub2.length() -9).trim();
    }


    // Fill the AminoAcidList with the info from the DSSP SS lines:
    // - Do not construct a PDB SecondaryList here.
    private void parseSecStr(BufferedReader in)
    {
        boolean loop = true;    // Loop variable
        boolean firstPoint = true;  // Flag to ensure don't readlines past end of 1st chain
        char chainId = '0';     // Current chain ID (allow multiple chains)
        char firstID = '0';     // First chain ID


        //  Holds current AminoAcid being parsed / created
        AminoAcid aa;

        // Created after the header is parsed so the list gets its ID and description; without a
        // HEADER line both are null.
        aaList = new AminoAcidList( this.proteinID, this.proteinDescr );


        //  Root through secondary structure lines, looking for Helix/Strand
        try
        {
            String line;    // Current line of file
            int residueNo;
                // Loop through file, till EOF or end of first chain, to pick lines with secStrs

            while ( (line = in.readLine()) != null && loop)
            {
                // Each record must be at least 17 characters long for charAt(16). A shorter line
                // throws StringIndexOutOfBoundsException, which is not caught here.
                chainId = line.charAt(11);  // Look up Chain ID at col 12 (index 11)

                //  Detect runs of identical Chain IDs
                if (firstPoint)
                {
                    firstID = chainId;
                    firstPoint = false;
                }
                else
                {
                    // Reading stops at the first record whose chain character differs from the
                    // first one's, and that record is not added. A chain-break line ('!') does not
                    // end the chain.
                    if (chainId == firstID || line.charAt(13) == '!')
                    {
                        // Do nothing here
                    }
                    else
                    {
                      loop = false;
                    }
                }

                if (loop)
                {
                    // Parse a DSSP line for Secondary Structure elements H, E, G
                    residueNo = 0;
                    String c1 = line.substring(5,10);
                    try
                    {
                        // Columns 6-10 hold the number. If it cannot be parsed, as on a
                        // chain-break line, the error is printed and the record is skipped.
                        residueNo = Integer.parseInt(c1.trim());
                    }
                    catch (NumberFormatException e)
                    {
                        System.out.println (e.toString());
                        continue;
                    }

                    char residue = line.charAt(13);  // Single Letter AA code at col 14 (index 13)

                    char secStr = line.charAt(16); // SS char at col 17 ( index 16 )

                    // Construct aaObject
                        // Collapsing every other code to '-' leaves AminoAcid with only four
                        // values.
                        if (secStr != 'E' && secStr != 'H' && secStr != 'G') // Anything else counts as loop
                        {
                            secStr = '-';
                        }
                    aa = new AminoAcid(residueNo, residue, secStr);
                    aaList.addAAsecondary(aa);  // Add to List
                }

             }
        // Set only when reading finished without an IOException.
        parsed = true;
        }
    catch (IOException e1)
    {JOptionPane.showMessageDialog(frame, e1.toString(),"Error reading file", JOptionPane.ERROR_MESSAGE);}

    }


    // ************************************************************************
    // Public methods
    // ************************************************************************

    // Gets the AminoAcidList (aa's just as parsed from structure, no sec.feat. added here)
    public AminoAcidList getAminoAcidList() { return aaList; }

    // Gets the boolean that let's other classes know if the DSSP file is parsed (is done in constructor)
    public boolean isParsed() { return parsed; }
}
