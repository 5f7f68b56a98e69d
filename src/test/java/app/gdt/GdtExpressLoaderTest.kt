/*
 * Covers the GDT ad loaders: an express load through GdtExpressLoader, a unified load through
 * GdtNativeAdLoader, failure codes passed back to GdtNativeLoader, and the ready checks for held
 * ads. The tests read the mediation loader's loadedAd and failCode fields to see what reached it.
 * Each load takes a hand-built MediationAdSlotValueSet, and its isExpress flag selects the express
 * or the unified path.
 */
package app.gdt

import androidx.test.core.app.ApplicationProvider
import com.bytedance.msdk.adapter.gdt.GdtNativeLoader
import com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus
import com.bytedance.sdk.openadsdk.mediation.bridge.Bridge
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet
import com.qq.e.ads.banner2.UnifiedBannerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GdtExpressLoaderTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    /**
     * Slot with fixed values; only isExpress and the ADN id vary between tests.
     */
    private fun slot(express: Boolean, adnId: String) = object : MediationAdSlotValueSet {
        override fun isExpress() = express
        override fun getADNId() = adnId
        override fun getGdtMaxVideoDuration() = 30
        override fun getGdtMinVideoDuration() = 0
        override fun getGdtVideoOption(): Any? = null
        override fun getAdCount() = 2
        override fun getExpressWidth() = 320.7f
    }

    @Test
    fun expressLoadRendersTheFirstViewReportsSuccessAndForwardsItsEvents() {
        val mediation = GdtNativeLoader("unified-pos", null, false)
        val loader = GdtExpressLoader(mediation)
        loader.loadAd(context, slot(true, "express-pos"))
        val ad = mediation.loadedAd as GdtExpressAd
        // The listener holds the same ad object that was handed to mediation, so later view events
        // are reported against that ad.
        assertSame(loader.expressListener.currentAd, ad)
        val calls = mutableListOf<Int>()
        // A recording Bridge replaces the ad's callback so that the codes sent for each event can
        // be compared.
        ad.mGMAd = object : Bridge {
            override fun <T> call(code: Int, values: Any?, type: Class<T>): T? { calls += code; return null }
        }
        loader.expressListener.onADExposure(ad.expressView)
        loader.expressListener.onADClicked(ad.expressView)
        loader.expressListener.onADClosed(ad.expressView)
        // Exposure, click and close arrive in that order as 1008, 1009 and 1014.
        assertEquals(listOf(1008, 1009, 1014), calls)
    }

    @Test
    fun unifiedLoadUsesTheLoadersAdnIdAndAFailureReachesMediation() {
        val mediation = GdtNativeLoader("unified-pos", null, false)
        // The slot's ADN id is not used here: the unified ad's posId comes from the loader's own
        // position.
        GdtNativeAdLoader(mediation, GdtExpressLoader(mediation)).loadAd(slot(false, "ignored"), context)
        assertEquals("unified-pos", (mediation.loadedAd as GdtUnifiedAd).data.posId)
        val failing = GdtNativeLoader("", null, false)
        // An empty position makes the load fail with 5004, and a no-ad callback with a null error
        // reports 80001.
        GdtExpressLoader(failing).loadAd(context, slot(false, "x"))
        assertEquals(5004, failing.failCode)
        GdtExpressLoader(failing).unifiedListener.onNoAD(null)
        assertEquals(80001, failing.failCode)
    }

    @Test
    fun readyCallablesAnswerFromTheHeldAd() {
        val provider = GdtLiteAd()
        // LiteAdReadyCallable reports not-ready while the provider holds no ad, and ready once a
        // loaded ad is set.
        assertEquals(AdIsReadyStatus.AD_IS_NOT_READY, LiteAdReadyCallable(provider).call())
        provider.ad = GdtBiddingAdapter(GdtBiddingAdapter.AdConfig("pos", false)).apply { load(context) }.ad
        assertEquals(AdIsReadyStatus.AD_IS_READY, LiteAdReadyCallable(provider).call())
        val banner = GdtBannerAd().apply { bannerView = UnifiedBannerView(context, "pos") }
        // The banner reports not-ready until loadAD has run on its view.
        assertEquals(AdIsReadyStatus.AD_IS_NOT_READY, UnifiedBannerReadyCallable(banner).call())
        banner.bannerView.loadAD()
        assertEquals(AdIsReadyStatus.AD_IS_READY, UnifiedBannerReadyCallable(banner).call())
    }
}
