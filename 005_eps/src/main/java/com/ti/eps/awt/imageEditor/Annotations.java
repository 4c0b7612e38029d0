/*
 * Keeps the hotspot annotations of one image and the named paths that string them together, and
 * enforces limits on total hotspots, correct hotspots and paths. Hotspots live in one set, and
 * paths refer to them, so one hotspot can appear in several paths or several times in one path.
 * Path edits through addToPath and removeFromPath go to whichever path was last made active by
 * createPath or setActivePath. Default single-character labels and numbered default path names are
 * derived by scanning the existing hotspots and paths on each request.
 */
package com.ti.eps.awt.imageEditor;

import com.ti.eps.awt.imageEditor.resources.ResourceManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Model application annotation; individual hotspots and paths. Top-level model class
 * that manages <code>HotSpotAnnotation</code>s and <code>Path</code>s.
 *
 * <code>HotSpotAnnotation</code>s can potentially be used by multiple paths.
 * Unless multiple correct responses are allowed, only one correct hotspot may exist.
 */
public class Annotations {
    /**
     * Records one occurrence of a hotspot inside a path: the path and the position at which it
     * sits there.
     */
    public class HotSpotPathInfo {
        protected HotSpotAnnotation m_hsa;
        protected int m_index;
        protected Path m_path;

        public HotSpotPathInfo(HotSpotAnnotation hsa, Path path, int index) {
            this.m_hsa = hsa;
            this.m_path = path;
            this.m_index = index;
        }

        public HotSpotAnnotation getHotSpotAnnotation() {
            return this.m_hsa;
        }

        public int getIndex() {
            return this.m_index;
        }

        public Path getPath() {
            return this.m_path;
        }
    }

    /**
     * Set once in the static block to the localized default name plus a trailing space, so
     * generated names read as that text followed by a number.
     */
    static final String DEFAULT_PATH_NAME;
    /**
     * The 36 characters allowed as hotspot labels; position i here matches position i of
     * m_usedLabelArray.
     */
    static final char[] LETTER_CHAR_LIST = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    static final int MAX_NUM_CORRECT_HOT_SPOTS = 1;
    static final int MAX_NUM_HOT_SPOTS = 30;
    static final int MAX_NUM_PATHS = 30;

    /**
     * Number of CorrectHotSpotAnnotation instances currently held; raised by addHotSpot, lowered
     * by removeHotSpot, and checked by setMultiCorrectResponse.
     */
    int m_correctHotSpots;
    Path m_currentPath;
    Set m_hotSpots;
    boolean m_isMultiCorrectReponse;
    List m_paths;
    /**
     * Scratch array parallel to LETTER_CHAR_LIST, rebuilt by getUsedLabelArray on every call.
     */
    boolean[] m_usedLabelArray;

    static {
        DEFAULT_PATH_NAME = new StringBuffer().append(ResourceManager.getString("ImageEditor.pathEditor.defaultPathName")).append(" ").toString();
    }

    public Annotations() {
        this.m_hotSpots = new HashSet();
        this.m_paths = new ArrayList();
        this.m_currentPath = null;
        this.m_isMultiCorrectReponse = false;
        this.m_correctHotSpots = 0;
        this.m_usedLabelArray = new boolean[LETTER_CHAR_LIST.length];
    }

    /**
     * The total limit of 30 is checked before the correct-hotspot rule, so a full set always
     * reports MaxHotSpotsExceededException. With multiple correct responses off and one correct
     * hotspot already held, a second CorrectHotSpotAnnotation is rejected.
     */
    public void addHotSpot(HotSpotAnnotation hotSpot) throws MaxHotSpotsExceededException, MaxCorrectHotSpotsExceededException {
        if (this.m_hotSpots.size() >= MAX_NUM_HOT_SPOTS) {
            throw new MaxHotSpotsExceededException("", MAX_NUM_HOT_SPOTS);
        } else if (!isMultiCorrectResponse() && (hotSpot instanceof CorrectHotSpotAnnotation) && this.m_correctHotSpots >= 1) {
            throw new MaxCorrectHotSpotsExceededException("", 1);
        } else {
            if (hotSpot instanceof CorrectHotSpotAnnotation) {
                this.m_correctHotSpots++;
            }
            this.m_hotSpots.add(hotSpot);
        }
    }

    /**
     * Does nothing when no path is active; the active path, possibly null, is returned either way.
     */
    public Path addToPath(HotSpotAnnotation hsa, int index) {
        if (this.m_currentPath != null) {
            this.m_currentPath.addHotSpot(hsa, index);
        }
        return getActivePath();
    }

    public Path addToPath(HotSpotAnnotation hsa) {
        if (this.m_currentPath != null) {
            this.m_currentPath.addHotSpot(hsa);
        }
        return getActivePath();
    }

    /**
     * Returns the first free label in alphabet order, e.g. with hotspots showing A and C it
     * returns B. It returns '!' when all 36 labels are taken.
     */
    protected char createDefaultLabel() {
        boolean[] ids = getUsedLabelArray();
        for (int i = 0; i < ids.length; i++) {
            if (!ids[i]) {
                return LETTER_CHAR_LIST[i];
            }
        }
        return '!'; // all labels are in use
    }

    /**
     * Looks only at paths whose names start with the default prefix and takes the largest trailing
     * number plus one. With default-named paths ending in 1 and 3, the result ends in 4; with
     * none, it ends in 1.
     */
    protected String createDefaultPathName() {
        int maxID = 0;
        Iterator it = this.m_paths.iterator();
        while (it.hasNext()) {
            Path path = (Path) it.next();
            String name = path.getName();
            if (name.startsWith(DEFAULT_PATH_NAME)) {
                int id = getNameID(name);
                maxID = id > maxID ? id : maxID;
            }
        }
        StringBuffer sb = new StringBuffer().append(DEFAULT_PATH_NAME);
        sb.append(maxID + 1);
        return sb.toString();
    }

    /**
     * A null name gets a generated default name. The new path is appended and made active, so
     * later addToPath calls go into it.
     */
    public Path createPath(String pathName) throws MaxPathsExceededException {
        if (this.m_paths.size() >= 30) {
            throw new MaxPathsExceededException("", 30);
        }
        String newPathName = pathName;
        if (newPathName == null) {
            newPathName = createDefaultPathName();
        }
        Path newPath = new Path(newPathName);
        this.m_paths.add(newPath);
        setActivePath(newPath);
        return newPath;
    }

    /**
     * Removes the path from the list only; the active path is left as it was.
     */
    public Path deletePath(Path path) {
        this.m_paths.remove(path);
        return path;
    }

    public Path getActivePath() {
        return this.m_currentPath;
    }

    /**
     * Compares by identity, not equals, and yields one entry per occurrence, so a hotspot at
     * positions 0 and 2 of one path gives two entries. Returns an empty array when the hotspot is
     * in no path.
     */
    public HotSpotPathInfo[] getHotSpotPathInfo(HotSpotAnnotation hsa) {
        ArrayList al = new ArrayList();
        List paths = getPaths();
        Iterator it = paths.iterator();
        while (it.hasNext()) {
            Path path = (Path) it.next();
            for (int i = 0; i < path.getNumHotSpots(); i++) {
                if (path.getHotSpot(i) == hsa) {
                    al.add(new HotSpotPathInfo(hsa, path, i));
                }
            }
        }
        HotSpotPathInfo[] hspi = new HotSpotPathInfo[al.size()];
        for (int i2 = 0; i2 < al.size(); i2++) {
            hspi[i2] = (HotSpotPathInfo) al.get(i2);
        }
        return hspi;
    }

    /**
     * Returns the internal set itself; adding or removing through addHotSpot and removeHotSpot
     * keeps the limits and the correct-hotspot count in step.
     */
    public Set getHotSpots() {
        return this.m_hotSpots;
    }

    /**
     * Scans back over trailing digits and parses them, e.g. a name ending in "12" gives 12. A name
     * with no trailing digits leaves an empty substring, parsing fails and -1 is returned, which
     * never raises the maximum in createDefaultPathName.
     */
    private static int getNameID(String name) {
        int id = 0;
        int index = name.length() - 1;
        while (Character.isDigit(name.charAt(index))) {
            index--;
        }
        String sub = name.substring(index + 1, name.length());
        try {
            id = Integer.parseInt(sub);
        } catch (Exception e) {
            id = -1;
        }
        return id;
    }

    int getNumCorrectHotSpots() {
        return this.m_correctHotSpots;
    }

    /**
     * Exact, case-sensitive match; the first matching path wins and null is returned when none
     * match.
     */
    protected Path getPath(String pathName) {
        Path retVal = null;
        Iterator it = this.m_paths.iterator();
        while (it.hasNext()) {
            Path path = (Path) it.next();
            if (path.getName().equals(pathName)) {
                return path;
            }
        }
        return retVal;
    }

    public List getPaths() {
        return this.m_paths;
    }

    /**
     * Clears the shared array, then marks the first character of each shown label that belongs to
     * the alphabet. Labels outside it mark nothing. The same array instance is returned on every
     * call, so a caller's copy is overwritten by the next call.
     */
    protected boolean[] getUsedLabelArray() {
        boolean[] ids = this.m_usedLabelArray;
        for (int i = 0; i < ids.length; i++) {
            this.m_usedLabelArray[i] = false;
        }
        Iterator it = this.m_hotSpots.iterator();
        while (it.hasNext()) {
            HotSpotAnnotation hotSpot = (HotSpotAnnotation) it.next();
            if (hotSpot.isShowingLabel() && hotSpot.getLabel().length() > 0) {
                char label = hotSpot.getLabel().charAt(0);
                for (int i2 = 0; i2 < LETTER_CHAR_LIST.length; i2++) {
                    if (label == LETTER_CHAR_LIST[i2]) {
                        ids[i2] = true;
                    }
                }
            }
        }
        return this.m_usedLabelArray;
    }

    /**
     * Rebuilds the used-label array and reads the entry for this character. A character outside
     * the alphabet, such as lowercase 'a', throws IllegalArgumentException.
     */
    protected boolean isCharLabelUsed(char label) {
        boolean[] ids = getUsedLabelArray();
        for (int i = 0; i < ids.length; i++) {
            if (LETTER_CHAR_LIST[i] == label) {
                return ids[i];
            }
        }
        throw new IllegalArgumentException(new StringBuffer().append(label).append(" is an invalid label").toString());
    }

    public boolean isMultiCorrectResponse() {
        return this.m_isMultiCorrectReponse;
    }

    /**
     * Like addToPath, a no-op without an active path.
     */
    public Path removeFromPath(HotSpotAnnotation hsa) {
        if (this.m_currentPath != null) {
            this.m_currentPath.removeHotSpot(hsa);
        }
        return getActivePath();
    }

    /**
     * Also removes the hotspot from every path so no path keeps a reference to a hotspot no longer
     * in the set.
     */
    public void removeHotSpot(HotSpotAnnotation hotSpot) {
        if (hotSpot instanceof CorrectHotSpotAnnotation) {
            this.m_correctHotSpots--;
        }
        this.m_hotSpots.remove(hotSpot);
        Iterator it = this.m_paths.iterator();
        while (it.hasNext()) {
            Path path = (Path) it.next();
            path.removeHotSpot(hotSpot);
        }
    }

    public void removeHotSpotLabel(HotSpotAnnotation hotSpot) {
        hotSpot.setLabel(null);
    }

    public Path setActivePath(Path path) {
        this.m_currentPath = path;
        return path;
    }

    /**
     * A null path throws IllegalArgumentException.
     */
    public void setGenAlts(Path path, boolean genAlts) {
        if (path != null) {
            path.setGenAlts(genAlts);
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Only one-character labels are accepted. A hotspot may keep its own label: if it already
     * shows "B", setting "B" again succeeds even though B counts as used, while another hotspot
     * asking for "B" gets DuplicatedLabelException.
     */
    public void setHotSpotLabel(HotSpotAnnotation hotSpot, String label) throws DuplicatedLabelException {
        if (label.length() != 1) {
            throw new IllegalArgumentException("Only 1 character labels are currently supported");
        }
        char lChar = label.charAt(0);
        boolean isLabelUsed = isCharLabelUsed(lChar);
        boolean isHSALabelUser = hotSpot.isShowingLabel() && hotSpot.getLabel().equals(label);
        if (!isLabelUsed || isHSALabelUser) {
            hotSpot.setLabel(label);
            return;
        }
        throw new DuplicatedLabelException(label);
    }

    /**
     * Turning multiple correct responses on is always allowed; turning it off fails while more
     * than one correct hotspot exists, e.g. with two correct hotspots
     * setMultiCorrectResponse(false) throws.
     */
    public void setMultiCorrectResponse(boolean isMulti) throws MaxCorrectHotSpotsExceededException {
        if (!(this.m_correctHotSpots <= 1 || isMulti)) {
            throw new MaxCorrectHotSpotsExceededException("", 1);
        }
        this.m_isMultiCorrectReponse = isMulti;
    }

    /**
     * Clearing sets the label to null; showing assigns the first free default label, which is "!"
     * when all 36 are in use.
     */
    public void toggleHotSpotLabel(HotSpotAnnotation hotSpot) {
        if (hotSpot.isShowingLabel()) {
            hotSpot.setLabel(null);
        } else {
            hotSpot.setLabel("" + createDefaultLabel());
        }
    }
}
