/**
 * Classifies the running operating system into boolean flags from the lower-cased os.name
 * property; the flags are set once by the constructor and then read through accessors. The name is
 * tested for "mac", "windows", "sun" and "linux" in that order, and a match clears the family
 * flags that an earlier match set. Mac splits into OS X or classic, and Windows into 95, 98, 2000
 * or XP by the first version text found; a Windows name with none of these leaves all four false.
 * toString lists the flags one per line, showing the sub-flags only for Mac or Windows.
 */
public class Platform {
    private boolean isUnknownOS;
    private boolean isMac;
    private boolean isWindows;
    private boolean isUnix;
    private boolean isLinux;

    private boolean isMacOsX;
    private boolean isMacClassic;

    private boolean isWin95;
    private boolean isWin98;
    private boolean isWin2000;
    private boolean isWinXP;

    // constructor
    public Platform() {
        isUnknownOS = true;
        isMac = false;
        isWindows = false;
        isUnix = false;
        isLinux = false;

        isMacOsX = false;
        isMacClassic = false;

        isWin95 = false;
        isWin98 = false;
        isWin2000 = false;
        isWinXP = false;

        // setOS starts from the defaults set above, with isUnknownOS true until some family
        // matches.
        setOS();
    }

    private void setOS() {
        String name = System.getProperty("os.name");
        // System.getProperty returns null when a property is unset, so this needs os.name to be
        // present.
        name = name.toLowerCase();

        // MacOS
        if (name.indexOf("mac") != -1) {
            isMac = true;
            isWindows = false; // in case already set
            isUnix = false;
            isLinux = false;
            isUnknownOS = false;
            
            // Names starting with "mac os x" count as OS X; any other name containing "mac" counts
            // as classic.
            if (name.startsWith("mac os x")) {
                isMacOsX = true;
                isMacClassic = false;
            } else {
                isMacClassic = true;
                isMacOsX = false;
            }
                
        } else {
            isMac = false;
        }

        // Windows
        if (name.indexOf("windows") != -1) {
            // Versions are tested as 95, 98, 2000, then xp, and the first hit wins, e.g. "windows
            // xp" sets only isWinXP.
            isWindows = true;
            isMac = false; // in case already set
            isUnix = false;
            isLinux = false;
            isUnknownOS = false;

            // get details
            if (name.indexOf("95") != -1) {
                isWin95 = true;
                isWin98 = false;
                isWin2000 = false;
                isWinXP = false;
            } else if (name.indexOf("98") != -1) {
                isWin98 = true;
                isWin95 = false;
                isWin2000 = false;
                isWinXP = false;
            } else if (name.indexOf("2000") != -1) {
                isWin2000 = true;
                isWin95 = false;
                isWin98 = false;
                isWinXP = false;
            } else if (name.indexOf("xp") != -1) {
                isWinXP = true;
                isWin95 = false;
                isWin98 = false;
                isWin2000 = false;
            }
        } else {
            isWindows = false;
        }

        // Unix
        if (name.indexOf("sun") != -1) {
            // Only names containing "sun" count as Unix; other Unix-like names fall through to
            // unknown.
            isUnix = true;
            isWindows = false; // in case already set
            isMac = false;
            isLinux = false;
            isUnknownOS = false;
        }

        // Linux
        if (name.indexOf("linux") != -1) {
            // Tested last, so it overrides any family set earlier for the same name.
            isLinux = true;
            isUnix = false; // in case already set
            isWindows = false;
            isMac = false;
            isUnknownOS = false;
        }

        // Unknown
        if (isMac == false && isWindows == false && isUnix == false
                && isLinux == false)
            isUnknownOS = true;
    }

    // accessors
    public boolean isMac() {
        return isMac;
    }

    public boolean isWindows() {
        return isWindows;
    }

    public boolean isUnix() {
        return isUnix;
    }

    public boolean isLinux() {
        return isLinux;
    }

    public boolean isUnknownOS() {
        return isUnknownOS;
    }

    public boolean isMacOsX() {
        return isMacOsX;
    }

    public boolean isMacClassic() {
        return isMacClassic;
    }

    public boolean isWin95() {
        return isWin95;
    }

    public boolean isWin98() {
        return isWin98;
    }

    public boolean isWin2000() {
        return isWin2000;
    }

    public boolean isWinXP() {
        return isWinXP;
    }

    public String toString() {
        StringBuffer s = new StringBuffer("");
        // Output starts like "Mac: false", then "Win: true" followed by the four indented Windows
        // lines.
        s.append("Mac: " + isMac + "\n");
        if (isMac) {
            s.append(" Classic: " + isMacClassic + "\n");
            s.append(" OS X:    " + isMacOsX + "\n");
        }
        s.append("Win: " + isWindows + "\n");
        if (isWindows) {
            s.append(" 95:   " + isWin95 + "\n");
            s.append(" 98:   " + isWin98 + "\n");
            s.append(" 2000: " + isWin2000 + "\n");
            s.append(" XP:   " + isWinXP + "\n");
        }
        s.append("Unix: " + isUnix + "\n");
        s.append("Linux: " + isLinux + "\n");
        s.append("Unknown: " + isUnknownOS);

        return s.toString();
    }
}
