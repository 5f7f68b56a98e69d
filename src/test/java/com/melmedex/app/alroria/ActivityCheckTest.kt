package com.melmedex.app.alroria

import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ActivityScenario
import ads.ecpm.AdHelper
import app.ui2.TaskLambda
import com.melmedex.app.alroria.ui.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** app.ui2.TaskLambda kind 2: the activity check it launches shows the follow-up splash ad (both switches default on). */
@RunWith(RobolectricTestRunner::class)
class ActivityCheckTest {
    @Test
    fun activityCheckShowsTheFollowUpSplash() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                AdHelper.lastShowTime = 0
                TaskLambda(2, activity.lifecycleScope, activity).invoke()
            }
            val until = System.currentTimeMillis() + 10_000
            while (AdHelper.lastShowTime == 0L && System.currentTimeMillis() < until) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            assertTrue(AdHelper.lastShowTime > 0)
        }
    }
}
