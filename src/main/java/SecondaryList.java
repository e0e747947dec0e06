/*
 * Collects Secondary elements in insertion order and renders them as text in two orders: by start
 * position for the plain listing, and by type then length for the detailed listing. Both sorts
 * reorder the one shared array in place, so each call leaves behind the order the other listing
 * then starts from.
 */
import java.util.Arrays;

/**
 * List of elements, grown LEN slots at a time.
 */
class SecondaryList {

    private Secondary[] secList;
    /**
     * Starting size of the array, and the number of slots added each time it is full.
     */
    private final int LEN = 100;
    private int size = 0;
    
    SecondaryList() {

        secList = new Secondary[LEN];
    }

    public void addSecondary(Secondary secondary) {

        // When the array is full, capacity grows by LEN: adding the 101st element copies the first
        // 100 into an array of 200.
        if (size == secList.length) secList = Arrays.copyOf(secList, size + LEN);
        secList[size] = secondary;
        size++;
    }

    public int getSize() {

        return size;
    }
    
    public Secondary getSecondary(int pos) {

        // There is no check against size, so positions from size up to the capacity return null.
        return secList[pos];
    }

    /**
     * Exchange sort on start, ascending; elements with equal starts may change their relative
     * order.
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


    private void sortByType() {

        Secondary sec;

        for (int i=0; i<size-1; i++) {

            sec = secList[i];
            for (int j=i+1; j<size; j++) {

                // Codes compare as chars, so E sorts before G, which sorts before H; within one
                // code the longer element comes first.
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
