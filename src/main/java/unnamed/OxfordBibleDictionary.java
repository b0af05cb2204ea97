/*
 * Gives a Dictionary subclass a fixed integer parameter table, set once in the constructor.
 */
package unnamed;

public final class OxfordBibleDictionary extends Dictionary {
    private int[] data;

    public final int[] getParameters() {
        // Returns the stored array itself, so every caller shares it.
        return this.data;
    }

    public OxfordBibleDictionary() {
        super("OxfordOxfBible");
        this.data = new int[] {
                270, 36, 2028, 2028, 27764, 10096, 1025, 58379, 59961,
                57906, 58457, 59309, 59896, 59872, 59766, 59401, 57068,
                59280, 59720, 59046, 59659, 10000, 16, 554, 408
        };
    }
}
