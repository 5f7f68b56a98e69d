/*
 * Starts DPSdk from a settings asset before each test and records every event the EventDispatcher
 * posts. A settings JSON sent through SettingsDispatcher updates ConfigManager's colors and
 * channel lists and announces the change. setPersonalRec is checked for both persistence and its
 * event. The test also checks NewsDetailLoader's callback for a found and a missing article, and
 * that an OAID placed in OaidInfo reaches OaidStore.
 */
package com.bytedance.sdk.dp.proguard

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.report.OaidInfo
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPSdkConfig
import com.bytedance.sdk.dp.core.business.bunewsdetail.NewsDetailParams
import com.bytedance.sdk.dp.proguard.config.ConfigManager
import com.bytedance.sdk.dp.proguard.event.PersonalRecEvent
import com.bytedance.sdk.dp.proguard.event.SettingsNotifier
import com.bytedance.sdk.dp.proguard.eventbus.EventDispatcher
import com.bytedance.sdk.dp.proguard.model.NewsItem
import com.bytedance.sdk.dp.proguard.news.NewsDetailLoader
import com.bytedance.sdk.dp.proguard.oaid.OaidLoader
import com.bytedance.sdk.dp.proguard.settings.SettingsDispatcher
import com.bytedance.sdk.dp.utils.OaidStore
import com.bytedance.sdk.dp.utils.PrefsHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DpSettingsAndNewsTest {
    private val events = mutableListOf<Any>()

    @Before
    fun startSdk() {
        DPSdk.init(ApplicationProvider.getApplicationContext<Application>(), "SDK_Setting_5466006.json", DPSdkConfig.Builder().debug(false).build())
        // The listener captures every event in order, so events.last() in a test is the most
        // recent one posted.
        EventDispatcher.getInstance().register { events += it }
    }

    @Test
    fun settingsSectionsAreAppliedAndAnnounced() {
        val config = ConfigManager.getInstance()
        // Before any dispatch, the news channels come from the asset the SDK was started with.
        assertEquals("推荐", config.getChannelList("news")[0].name)
        SettingsDispatcher.getInstance().dispatch(JSONObject("""{
            "style": {"colors": {"primary_color": "#123456"}, "channels": [{"name": "A", "id": "a"}, {"name": "no id"}]},
            "content": {"page_size": 0, "channel_settings": {"video": {"channels": [{"name": "V", "id": "v"}]}}}
        }"""))
        assertEquals("#123456", config.primaryColor)
        // The dispatch gave only primary_color, so the button color keeps its earlier value.
        assertEquals("#f04142", config.buttonColor)
        // The channel with no id is dropped, so only "a" remains for news.
        assertEquals(listOf("a"), config.getChannelList("news").map { it.id })
        // Video channels come from content.channel_settings rather than from style.channels.
        assertEquals(listOf("v"), config.getChannelList("video").map { it.id })
        assertTrue(events.any { it is SettingsNotifier.Updated })
        config.setPersonalRec(0)
        // The read defaults to 1, so reading 0 proves the value was written to the default prefs
        // under "personalRec".
        assertEquals(0, PrefsHelper.getDefault().getInt("personalRec", 1))
        assertEquals(0, (events.last() as PersonalRecEvent).value)
    }

    @Test
    fun newsDetailDeliversTheFirstArticleOrNullOnFailure() {
        val got = mutableListOf<NewsItem?>()
        val params = NewsDetailParams().apply { sourceId = "feed"; groupId = 42 }
        // The callback gets one item per load; groupId 42 yields the article with that id.
        NewsDetailLoader(params, { got += it }).loadNews()
        assertEquals(42L, got.single()!!.groupId)
        params.groupId = 0
        NewsDetailLoader(params, { got += it }).loadNews()
        // groupId 0 fails, and the callback then receives null instead of being skipped.
        assertNull(got[1])
    }

    @Test
    fun oaidLoadedByApplogIsSavedForTheSdk() {
        OaidInfo.apiMap = hashMapOf<Any, Any>("id" to "oaid-1")
        // loadOaid finishes in the background, so this polls OaidStore for up to 2 s.
        OaidLoader.loadOaid()
        val until = System.currentTimeMillis() + 2000
        while (OaidStore.getOaid() == null && System.currentTimeMillis() < until) Thread.sleep(10)
        assertEquals("oaid-1", OaidStore.getOaid())
    }
}
