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
  override fun invoke(p1: Int, p2: Int) {
    // Does nothing when the context is not an Activity. Note that p2 is passed before p1.
    val activity = context as? Activity ?: return
    userViewModel.viewModelScope.launch(Dispatchers.IO) { payCoroutine(userViewModel, p2, p1, activity) }
  }
}
