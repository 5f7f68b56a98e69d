package model;

/** One APM record kept on disk under its key. */
public class Record {
    public final String key;
    public final String value;

    public Record(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
