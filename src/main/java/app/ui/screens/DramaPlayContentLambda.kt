/*
 * Wraps one of two Compose screens as a (Composer, Int) -> Unit lambda: the first constructor sets
 * mode 0 and draws SplashAdScreen with a FrameLayout and two callbacks, the second sets mode 1 and
 * draws WebAppScreen with two view models and one callback. Fields the chosen constructor leaves
 * unset stay null, and invoke unwraps only the fields of its own mode.
 */
package app.ui.screens

import android.widget.FrameLayout
import androidx.compose.runtime.Composer
import app.ui.screens.ChangedFlags.updateChangedFlags
import com.melmedex.app.alroria.vm.UserViewModel
import com.melmedex.app.alroria.vm.WebViewModel

class DramaPlayContentLambda : (Composer, Int) -> Unit {
  private val changedBits: Int
  private var layout: FrameLayout? = null
  private var webViewModel: WebViewModel? = null
  private var userViewModel: UserViewModel? = null
  private var onAction: Function0<Unit>? = null
  private var onSecond: Function0<Unit>? = null
  private val mode: Int

  constructor(
    layout: FrameLayout,
    onFinish: Function0<Unit>,
    onRetry: Function0<Unit>,
    changedBits: Int
  ) {
    this.mode = 0
    this.layout = layout
    this.onAction = onFinish
    this.onSecond = onRetry
    this.changedBits = changedBits
  }

  constructor(
    webViewModel: WebViewModel,
    userViewModel: UserViewModel,
    onBack: Function0<Unit>,
    changedBits: Int
  ) {
    this.mode = 1
    this.webViewModel = webViewModel
    this.userViewModel = userViewModel
    this.onAction = onBack
    this.changedBits = changedBits
  }

  /**
   * The changed argument is ignored; the bits stored at construction, with the lowest bit forced
   * on, go through updateChangedFlags instead.
   */
  override fun invoke(composer: Composer, changed: Int) {
    when (mode) {
      0 -> SplashAdScreen(
        layout!!,
        onAction!!,
        onSecond!!,
        composer,
        updateChangedFlags(changedBits or 1)
      )

      else -> WebAppScreen(
        webViewModel!!,
        userViewModel!!,
        onAction!!,
        composer,
        updateChangedFlags(changedBits or 1)
      )
    }
  }
}
