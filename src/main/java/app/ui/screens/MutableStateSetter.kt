/*
 * Callback that writes a value fixed by type into the given MutableState. Types 0, 3 and 12 write
 * "", types 1, 2, 7 and 8 write true, type 6 writes false, and types 4, 5, 9, 10 and 11 write
 * fixed strings. Any other type flips the state, so that state must hold a Boolean.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState

class MutableStateSetter(
  val controller: MutableState<Any?>,
  val type: Int
) : () -> Unit {
  override fun invoke(){
    when (type) {
      0 -> controller.value = ""
      1 -> controller.value = true
      2 -> controller.value = true
      3 -> controller.value = ""
      4 -> controller.value = "http://legal.example/useragreement.html"
      5 -> controller.value = "http://legal.example/privacy.html"
      6 -> controller.value = false
      7 -> controller.value = true
      8 -> controller.value = true
      9 -> controller.value = "https://static.example/sdkpyl.html"
      10 -> controller.value = "https://static.example/plco.html"
      11 -> controller.value = "https://static.example/cry.html"
      12 -> controller.value = ""
      else -> controller.value = !(controller.value as Boolean)
    }
  }
}
