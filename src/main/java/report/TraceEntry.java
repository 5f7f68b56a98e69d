package report;

/** A trace row. */
public final class TraceEntry extends BaseEvent {
    @Override
    public String tableName() {
        return "trace";
    }
}
