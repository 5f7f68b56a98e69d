package app.ui.common

import androidx.compose.runtime.MutableState

/**
 * Dismisses a sheet; type 1 is the VIP sheet, whose dismissal after a purchase (true) leaves a
 * message for the expiry tip.
 */
class SheetStateLambda(
    private val type: Int,
    private val alertMsg: MutableState<String>,
    private val showSheet: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(purchased: Boolean) {
        showSheet.value = false
        if (type == 1 && purchased) alertMsg.value = "会员"
    }
}
