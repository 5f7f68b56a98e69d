/*
 * A profile row holds only the common columns, stored in the profile table.
 */
package report;

/** A user-profile row. */
public final class ProfileEntry extends BaseEvent {
    @Override
    public String tableName() {
        return "profile";
    }
}
