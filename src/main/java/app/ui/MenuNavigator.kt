/*
 * Switches the main screen between the Compose home view and a fragment container when a menu item
 * is picked, serving as an (Int) -> Unit callback. The home id shows the ComposeView and hides the
 * frame, and any other id does the reverse. The two fragment ids replace the container's fragment
 * and record the new one in the shared fragmentRef. Every other id uses that reference to remove
 * the fragment.
 */
package app.ui

import android.view.View
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.commitNow
import com.melmedex.app.alroria.R
import com.melmedex.app.alroria.ui.MainActivity
import com.melmedex.app.alroria.ui.screens.dp.DrawFragment
import com.melmedex.app.alroria.ui.screens.dp.GridVideoFragment
import kotlin.jvm.internal.Ref

class MenuNavigator(
    private val frameLayout: FrameLayout,
    private val composeView: ComposeView,
    private val fragmentRef: Ref.ObjectRef<Fragment?>,
    private val activity: MainActivity
) : (Int) -> Unit {

    override fun invoke(actionId: Int) {
        // For any id, exactly one of the two views is visible.
        frameLayout.visibility = if (actionId != R.id.home) View.VISIBLE else View.GONE
        composeView.visibility = if (actionId == R.id.home) View.VISIBLE else View.GONE

        when(actionId) {
            R.id.shortDrama -> {
                // A new fragment is created on every selection, even when the same item is picked
                // again.
                DrawFragment().also { newFrgament ->
                    fragmentRef.element = newFrgament
                    activity.supportFragmentManager.commitNow(allowStateLoss = true) {
                        replace(R.id.fragmentContainer, newFrgament)
                    }
                }
            }

            R.id.video -> {
                GridVideoFragment().also { it ->
                    fragmentRef.element = it
                    activity.supportFragmentManager.commitNow(allowStateLoss = true) {
                        replace(R.id.fragmentContainer, it)
                    }
                }
            }
            else -> {
                // For any other id, the fragment last recorded in fragmentRef is removed, and
                // nothing happens when none has been recorded.
                fragmentRef.element?.also { frag ->
                    activity.supportFragmentManager.commitNow(allowStateLoss = true) {
                        remove(frag)
                    }
                }
            }

        }
    }

}
