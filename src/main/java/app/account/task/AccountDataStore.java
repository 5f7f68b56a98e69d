package app.account.task;

/**
 * A key/value store of user data. delegate, when set, is a further AccountDataStore that removals
 * are passed on to.
 */
public abstract class AccountDataStore {
    public final int kind;
    public Object delegate;

    public AccountDataStore(int kind) {
        this.kind = kind;
    }

    public abstract void removeUserData(String key);

    public abstract void putUserData(String key, String value);

    public abstract String getUserData(String key);
}
