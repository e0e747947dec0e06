/**
 * Fixed-capacity list of elements.
 */
class SecondaryList {

    private Secondary[] secList;
    /**
     * The array never grows, so a 101st addSecondary throws ArrayIndexOutOfBoundsException.
     */
    private final int LEN = 100;
    private int size = 0;
    
    SecondaryList() {

        secList = new Secondary[LEN];
    }

    public void addSecondary(Secondary secondary) {

        secList[size] = secondary;
        size++;
    }

    public int getSize() {

        return size;
    }
    
    public Secondary getSecondary(int pos) {

        return secList[pos];
    }

    /**
     * In-place exchange sort, ascending by start position.
     */
    private void sortSequentially() {

        Secondary sec;

        for (int i=0; i<size-1; i++) {

            sec = secList[i];
            for (int j=i+1; j<size; j++) {

                if ((secList[j].getStart())<(sec.getStart())) {

                    sec = secList[j];
                    secList[j] = secList[i];
                    secList[i] = sec;
                }
            }
        }
    }


    /**
     * Sorts ascending by code character, so 'E' strands come before 'G' and then 'H'. Within one
     * code, longer elements come first.
     */
    private void sortByType() {

        Secondary sec;

        for (int i=0; i<size-1; i++) {

            sec = secList[i];
            for (int j=i+1; j<size; j++) {

                if ((secList[j].getSecondaryCode())<(sec.getSecondaryCode()) ||
                    (((secList[j].getSecondaryCode())==(sec.getSecondaryCode()))
                     && (secList[j].getLength()>sec.getLength()))) {

                    sec = secList[j];
                    secList[j] = secList[i];
                    secList[i] = sec;
                }
            }
        }
    }

    /**
     * Reorders the stored array as a side effect, which changes what getSecondary(pos) returns
     * afterwards.
     */
    public String getFormattedList() {

        sortSequentially();
        
        StringBuffer sb = new StringBuffer("");

        for (int i=0; i<size; i++) {


            sb.append(secList[i].toString());
        }

        return sb.toString();
    }


    public String getSortedList(boolean all, AminoAcidList am) {

        sortByType();
        
        StringBuffer sb = new StringBuffer("");

        for(int i=0; i<size; i++) {

            sb.append(secList[i].getFormatted(all, am));
        }

        return sb.toString();
    }
}
