package app.ui.tabs

import android.view.View
import app.device.InstallStatus
import com.bytedance.sdk.dp.IDPAdListener
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPGridListener
import com.melmedex.app.alroria.ui.screens.dp.GridVideoFragment

/** Draw widget callbacks: logged. */
class DrawListener : IDPDrawListener() {
    override fun onDPRefreshFinish() {
        InstallStatus.log("DPTest", "draw onDPRefreshFinish")
    }
}

/** Ad callbacks of the grid widget. */
class AdListener : IDPAdListener()

/** Hides the grid fragment's progress bar once the first page of content is in. */
class GridListener(private val fragment: GridVideoFragment) : IDPGridListener() {
    override fun onDPRefreshFinish() {
        fragment.showProgress = false
        fragment.progressBar?.visibility = View.GONE
    }
}
