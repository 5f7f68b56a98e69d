/*
 * Runs under Robolectric with a real application context, so each plugin writes actual
 * SharedPreferences files that the tests read back by name. The tests pin the int codes to their
 * preference keys and defaults. They also check that IdentityStore takes the distinct id from the
 * shared instance's store only once and then keeps it for its app.
 */
package thinkingdata.config

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoragePluginsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun flushSettingsDefaultAndPersistPerToken() {
        val plugin = ConfigStoragePlugin(context, "tok")
        assertEquals(15000, plugin.get(2))
        assertEquals(20, plugin.get(1))
        assertNull(plugin.get(3))
        plugin.save(2, 5000)
        // Settings for token "tok" live in a file named after the token, and code 2 is written
        // under the key flushInterval.
        val prefs = context.getSharedPreferences("cn.thinkingdata.android.config_tok", 0)
        assertEquals(5000, prefs.getInt("flushInterval", 0))
        // A fresh plugin for the same token reads the saved 5000 back, while another token still
        // gets the 15000 default.
        assertEquals(5000, ConfigStoragePlugin(context, "tok").get(2))
        assertEquals(15000, ConfigStoragePlugin(context, "other").get(2))
    }

    @Test
    fun globalStoreKeysAndDefaults() {
        val plugin = SharedPrefsStoragePlugin(context, "com.thinkingdata.analyse")
        // On first read, code 9 creates an id and saves it as randomID, so the second read returns
        // the same value.
        val randomId = plugin.get(9) as String
        assertEquals(randomId, plugin.get(9))
        val prefs = context.getSharedPreferences("com.thinkingdata.analyse", 0)
        assertEquals(randomId, prefs.getString("randomID", null))
        // Code 4 defaults to 0L, but code 5 has no default until "login-1" is saved under loginID.
        assertEquals(0L, plugin.get(4))
        assertNull(plugin.get(5))
        plugin.save(5, "login-1")
        assertEquals("login-1", prefs.getString("loginID", null))
    }

    @Test
    fun identityStoreTakesOverTheSharedValueOnce() {
        ThinkingDataInstance.getInstance(context).storagePlugin.save(5, "shared-id")
        val store = IdentityStore(context, "app1")
        // With false the shared id is not taken, so null comes back. With true it is moved into
        // this store, and the shared instance then reports no distinct id.
        assertNull(store.getOrCreateDistinctId(context, false))
        assertEquals("shared-id", store.getOrCreateDistinctId(context, true))
        assertNull(ThinkingDataInstance.getInstance(context).getDistinctId())
        // A new store for app1 still finds the id, so the takeover was persisted per app.
        assertEquals("shared-id", IdentityStore(context, "app1").getOrCreateDistinctId(context, true))
        store.clearDistinctId()
        assertNull(store.getOrCreateDistinctId(context, true))

        store.setEnableFlag(false)
        assertFalse(store.storage.get(6) as Boolean)
        store.storage.save(10, org.json.JSONObject().put("k", 1))
        store.clearSuperProperties()
        // Clearing super properties is expected to leave an empty JSON object under code 10, not
        // null.
        assertEquals(0, (store.storage.get(10) as org.json.JSONObject).length())
        store.storage.save(3, "u1")
        store.clearLoginId()
        assertNull(store.storage.get(3))
        // Another app's store still reads true for code 6, so the flag written for app1 is kept
        // per app.
        assertTrue(IdentityStore(context, "app2").storage.get(6) as Boolean)
    }
}
