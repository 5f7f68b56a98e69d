package crashhandler;

/** State the crash handlers share: the time of the last handled report (-1 for none). */
public class Storage {
    public long lastTimestamp;
}
