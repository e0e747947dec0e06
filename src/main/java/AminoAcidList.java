// This class holds a list of AminoAcid objects
// A SecondaryList holds start / stops for various types of secondary structures

class AminoAcidList
{
    private AminoAcid[] aaList;  // The aaList
    private final int LEN = 10000; // Max no AAs
    private int size = 0;  // Number of AAs in list

    private String proteinID;
    private String proteinDescr;

    private boolean delimited = false; // true once the AAs are start/stop delimited

    private SecondaryList secList = null; // SecondaryStructureList


    // Standard Constructor - makes up an array for holding AAs without any secondary structure at this stage
    AminoAcidList( String proteinID, String proteinDescr)
    {
        this.proteinID = proteinID;
        this.proteinDescr = proteinDescr;
        this.aaList = new AminoAcid[LEN];
    }

    // Simple method to add (just as added)
    public void addAAsecondary(AminoAcid aa)
    {
        // The array is fixed at LEN entries; adding past that throws
        // ArrayIndexOutOfBoundsException.
        this.aaList[size] = aa;
        size++;

        // Any add clears delimited so the flags are recomputed. Flags already set stay true,
        // because delimitFeatures never clears them.
        delimited = false;  // Since now unparsed, don't trust features of AAs...

    }

    // Sets start / stop flags on each AA where the secondary structure type changes
    public void delimitFeatures()
    {
        if (delimited) return;

        if (aaList[0] != null)  aaList[0].setFeatureStart(true);

        if (size > 0)
        {
           // n runs only up to size-2; the last pair is handled below, and a one-residue list
           // gets its stop there.
           for (int n = 1; n < size - 1; n++)
           {
                // For example, codes - H H E give: start on 0, stop on 0, start on 1, stop on 2,
                // then start and stop on 3.
                if (aaList[n].getSecStr() != aaList[n-1].getSecStr())
                {
                     aaList[n-1].setFeatureStop(true);
                     aaList[n].setFeatureStart(true);
                }
           }
           // The last residue always gets a stop. If its code differs from the one before, it
           // becomes a one-residue feature and closes the previous run.
           if ( size == 1 || aaList[size-1].getSecStr() == aaList[size-2].getSecStr() )
           {
            aaList[size-1].setFeatureStop(true);
           }
           else
           {
            aaList[size-2].setFeatureStop(true);
            aaList[size-1].setFeatureStart(true);
            aaList[size-1].setFeatureStop(true);
           }
        }

        delimited = true;
    }


    // Constructs a SecondaryList from the aaList by delimiting (start-stop) to
    // find bounds of secondary structures in sequence.
    public SecondaryList makeSecondary()
    {
        // SecondaryList holds start/end positions for each type of feature

        secList = new SecondaryList();

        int n = 0;
        // Run through all AAs until get first featureStart
        while (n < size)
        {
            // Runs of '-' are skipped, so only E, H and G runs become Secondary entries.
            if (aaList[n].isFeatureStart() && aaList[n].getSecStr() != '-')
            {
                 char secType = aaList[n].getSecStr();  // Type of SecStructure
                 int startRes = aaList[n].getResidueNo(); // Residue number
                 int endRes = -1; // dummy for now

                 boolean found = false;
                 int m = n;  // a one-residue feature starts and stops on the same residue
                   // Now scan until get first featureStop
                 while (!found)
                 {
                     if (aaList[m].isFeatureStop())
                     {
                        found = true;
                        endRes = aaList[m].getResidueNo();
                     }

                     else
                     {
                        m++;
                     }
                 }


                 // Create a secondary structure with correct bounds
                 Secondary sec = new Secondary(startRes,endRes,secType);
                 secList.addSecondary(sec);  // Add new SecondaryStructure to list

                 n = m + 1;  // restart from end of this secondary feature

            }

            else
            {
                n++;  // skip on
            }
        }
        return secList;
    }


    // Getter methods
    public AminoAcid[] getAAList() { return this.aaList; }

    /**
     * Looks up by residue number, not array index, with a linear scan; returns null when absent.
     */
    public AminoAcid getAminoAcid(int aaNum)
    {
        for (int n = 0; n < size; n++)
        {
            if ( this.aaList[n].getResidueNo() == aaNum )
            {
                return aaList[n];
            }
        }

        return null;   // Not found
    }

    // These are as defined by sequence, not dependent on secondary structure feature set
    public int getSeqMax()
    {
        // Residue number of the last entry added, or 0 when empty; getSeqMin likewise uses the
        // first entry.
        if (size > 0)
        {
            return aaList[size-1].getResidueNo();
        }
        else return 0;
    }

    public int getSeqMin()
    {
        if (size > 0)
        {
            return aaList[0].getResidueNo();
        }
        else return 0;
    }

    public int getSize() { return this.size; }
    public String getProteinID() { return proteinID; }
    public String getDescription() { return proteinDescr; }

    public String getFormatted()
    {
        // Delimiting first makes the output carry the start/stop markers.
        if (!delimited)   // Make sure data are parsed with start stops...
        {
            delimitFeatures();
            delimited = true;
        }

        StringBuffer buff = new StringBuffer("");

        for (int n = 0; n < size; n++)
        {
            buff.append(aaList[n].toString());
        }

      return buff.toString();
    }

}
