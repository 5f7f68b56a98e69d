/*
 * Receives the eCPM reported for a shown ad and runs AdHelper.countAdShow with the ad code ID
 * matching kind.
 */
package ads.ecpm

import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.melmedex.app.alroria.ui.MainActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class EcpmLoaderDispatcher(private val activity: MainActivity, private val kind: Int) :
    (MediationAdEcpmInfo) -> Unit {
    override operator fun invoke(ecpmInfo: MediationAdEcpmInfo) {
        // kind follows AdHelper.startSdk: 0 splash, 1 reward, 2 banner; 3 and any other value
        // count as draw.
        when (kind) {
            0 -> {
                // A null eCPM reports nothing; countAdShow also drops values that do not parse as
                // positive numbers.
                ecpmInfo.ecpm?.let {
                    // Counting runs on the IO dispatcher inside lifecycleScope, so it is cancelled
                    // if the activity is destroyed first.
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        AdHelper.countAdShow(activity, it, AdHelper.AD_OPEN)
                    }
                }

            }

            1 -> {
                ecpmInfo.ecpm?.let {
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        AdHelper.countAdShow(activity, it, AdHelper.AD_REWARD)
                    }
                }
            }

            2 -> {
                ecpmInfo.ecpm?.let {
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        AdHelper.countAdShow(activity, it, AdHelper.AD_NATIVE)
                    }
                }
            }

            else -> {
                ecpmInfo.ecpm?.let {
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        AdHelper.countAdShow(activity, it, AdHelper.AD_DRAW)
                    }
                }
            }
        }
    }
}
