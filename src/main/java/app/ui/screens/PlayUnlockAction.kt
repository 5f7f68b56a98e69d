package app.ui.screens

import android.app.Activity
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.alroria.coroutine.payCoroutine
import com.melmedex.app.alroria.vm.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayUnlockAction(
  val context: Context,
  val userViewModel: UserViewModel
) : (Int, Int) -> Unit {
  override fun invoke(payWay: Int, productId: Int) {
    // Does nothing when the context is not an Activity. Note that productId is passed before payWay.
    val activity = context as? Activity ?: return
    userViewModel.viewModelScope.launch(Dispatchers.IO) { payCoroutine(userViewModel, productId, payWay, activity) }
  }
}
