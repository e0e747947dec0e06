/**
 * Describes one secondary-structure element as an inclusive residue range with a one-letter code,
 * and formats it as text either on its own or, given an AminoAcidList, together with its residue
 * letters.
 */
public class Secondary {


    private int start, stop;
    private char secStr;
    private String secondary;

    
    public Secondary(int start, int stop, char secStr) {

        this.start = start;
        this.stop = stop;
        this.secStr = secStr;
        this.secondary = makeDescription(secStr);
    }


    /**
     * Case-sensitive: only H, E and G are named, and any other code, lowercase included, gives
     * "unknown".
     */
    private String makeDescription(char c) {

        if( c=='H')  return "alpha-Helix";
        if( c=='E')  return "beta-Strand";
        if( c=='G')  return "3,10-helix";
        
        return "unknown";
    }


    public int getStart() {

        return start;
    }


    public int getStop() {

        return stop;
    }

    public char getSecondaryCode() {

        return secStr;
    }
    
    public String getSecondary() {

        return secondary;
    }

    /**
     * Counts both ends, so start 5 and stop 12 give 8.
     */
    public int getLength() {

        return (stop - start + 1);
    }

    public String getSequence(AminoAcidList am) {

        StringBuffer sb = new StringBuffer("");
        AminoAcid aa;
        // Every index from start to stop inclusive must be valid for the list's getAminoAcid.
        for (int i=start; i<(stop+1); i++) {

            aa = am.getAminoAcid(i);
            sb.append(aa.getResidue());
        }
        return sb.toString();
    }

    /**
     * With all false, start 5, stop 12 and code H, this gives alpha-Helix, a tab, 8, a tab, (5-12)
     * and a newline. With all true, the length is replaced by the residue letters.
     */
    public String getFormatted(boolean all, AminoAcidList am) {

        StringBuffer sb = new StringBuffer("");
        sb.append(secondary);
        sb.append("\t");

        if(all) {
            sb.append(getSequence(am));
        }
        else {
            sb.append(getLength());
        }

        sb.append("\t");
        sb.append("(").append(start).append("-").append(stop).append(")");
        sb.append("\n");
        return sb.toString();
    }
    

    public String toString() {

        StringBuffer sb = new StringBuffer("");
        sb.append(secondary);
        sb.append("\t");
        sb.append(start);
        sb.append("\t");
        sb.append(stop);
        sb.append("\n");
        return sb.toString();
    }
}
