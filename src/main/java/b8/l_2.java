package b8;

/**
 * A disk cache journal's error flag under its shrunk name: set when writing the journal failed.
 */
public class l_2 {
    public boolean m;
}
