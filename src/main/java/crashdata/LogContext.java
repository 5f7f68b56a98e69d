package crashdata;

/** The log a zipped entry belongs to; id names the entry. */
public class LogContext {
    public String id;

    public LogContext(String id) {
        this.id = id;
    }
}
