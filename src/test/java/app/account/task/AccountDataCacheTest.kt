/*
 * Tests AccountDataCache. Before an account is set, puts are kept as pending values, and a null
 * value reads back as null. Once an account is set, puts are written through to AccountManager,
 * and a key put earlier is no longer readable. With a delegate set, removing a key clears it in
 * both caches.
 */
package app.account.task

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountDataCacheTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun valuesArePendingUntilAnAccountThenLiveInTheAccount() {
        val cache = AccountDataCache(app)
        cache.putUserData("k", "v")
        cache.putUserData("n", null)
        assertEquals("v", cache.getUserData("k"))
        assertNull(cache.getUserData("n"))

        val account = Account("Alroria", app.packageName)
        AccountManager.get(app).addAccountExplicitly(account, null, null)
        cache.account = account
        cache.putUserData("d", "7")
        assertEquals("7", AccountManager.get(app).getUserData(account, "d"))
        assertEquals("7", cache.getUserData("d"))
        // k was put before the account existed, so reads now go to the account and no longer see
        // it.
        assertNull(cache.getUserData("k"))

        // The delegate already holds d, so the removal has to reach the delegate as well.
        val inner = AccountDataCache(app).apply { putUserData("d", "x") }
        cache.delegate = inner
        cache.removeUserData("d")
        assertNull(cache.getUserData("d"))
        assertNull(inner.getUserData("d"))
    }
}
