/*
 * Stores string user data on an Android account through AccountManager. While no account is set,
 * writes go to the pendingData map instead. A separate task later copies that map onto the account
 * and clears it. Reads use the same source as writes: the map before an account exists,
 * AccountManager after. Removal clears the key in the map, on the account and in the delegate
 * store.
 */
package app.account.task;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;

import java.util.concurrent.ConcurrentHashMap;

public final class AccountDataCache extends AccountDataStore {
    /**
     * Holds values written before an account is known; ConcurrentHashMap rejects null values,
     * which is one reason putUserData drops them.
     */
    public final ConcurrentHashMap pendingData;
    public Account account;
    public final AccountManager accountManager;

    public AccountDataCache(Application application) {
        super(0);
        this.pendingData = new ConcurrentHashMap();
        this.accountManager = AccountManager.get(application);
    }

    /**
     * Removal is best effort: AccountManager failures are swallowed so the delegate still gets the
     * call.
     */
    @Override
    public final void removeUserData(String key) {
        ConcurrentHashMap concurrentHashMap = this.pendingData;
        if (concurrentHashMap != null && concurrentHashMap.containsKey(key)) {
            concurrentHashMap.remove(key);
        }
        try {
            Account account = this.account;
            if (account != null) {
                AccountManager accountManager = this.accountManager;
                if (accountManager != null) {
                    accountManager.setUserData(account, key, null);
                }
            }
        } catch (Exception unused) {
        }
        AccountDataStore accountDataStore = (AccountDataStore) this.delegate;
        if (accountDataStore != null) {
            accountDataStore.removeUserData(key);
        }
    }

    /**
     * A null value is ignored whether or not an account is set, so it never clears an existing
     * entry.
     */
    @Override
    public final void putUserData(String key, String value) {
        Account account = this.account;
        if (account == null) {
            // kept until an account is available
            if (value != null) {
                this.pendingData.put(key, value);
            }
            return;
        }
        if (value == null) {
            return;
        }
        try {
            this.accountManager.setUserData(account, key, value);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Before an account exists only buffered values are visible; afterwards the buffer is not
     * consulted.
     */
    @Override
    public final String getUserData(String key) {
        Account account = this.account;
        if (account == null) {
            return (String) this.pendingData.get(key);
        }
        try {
            return this.accountManager.getUserData(account, key);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }
}
