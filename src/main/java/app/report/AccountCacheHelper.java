package app.report;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

/**
 * User data of one applog instance waiting for its account: TaskRunnable type 27 writes the
 * pending values to the account and reports failures to the owner's logger.
 */
public final class AccountCacheHelper {
    public final AppLogConfig owner;
    public final AccountManager accountManager;
    public final ConcurrentHashMap pendingData = new ConcurrentHashMap();
    public Account account;

    public AccountCacheHelper(AppLogConfig owner, Context context) {
        this.owner = owner;
        this.accountManager = AccountManager.get(context);
    }
}
