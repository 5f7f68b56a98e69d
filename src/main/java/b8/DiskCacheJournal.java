package b8;

/**
 * A disk cache journal's error flag: set when writing the journal failed.
 */
public class DiskCacheJournal {
    public boolean hasJournalErrors;
}
