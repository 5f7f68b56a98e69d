package report;

/** A launch row; withoutPage is worked out when read. */
public final class LaunchEntry extends BaseEvent {
    public boolean withoutPage;

    @Override
    public String tableName() {
        return "launch";
    }
}
