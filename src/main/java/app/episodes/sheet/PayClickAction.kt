/*
 * Acts as a no-argument click handler for paying. It checks agreement first, then whether a plan
 * is selected. Only when both pass does it raise the submitting flag and forward the product and
 * plan ids to onPay. Otherwise it shows a short toast.
 */
package app.episodes.sheet

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class PayClickAction(val onPay: (productId: Int, planId:Int) -> Unit, val context: Context, val agreedState: MutableState<Boolean>, val selectedPlanState: MutableIntState, val submittingState: MutableState<Boolean>, val selectedProductState: MutableIntState) :
    () -> Unit {


    override fun invoke() {
        if (agreedState.value) {
            // A plan id of zero or below counts as no selection, and the product id is never
            // checked here.
            if (selectedPlanState.intValue > 0) {
                submittingState.value = true
                onPay(selectedProductState.intValue, selectedPlanState.intValue)
            } else {
                Toast.makeText(context, "请先选择一个套餐", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(context, "请先同意用户协议", Toast.LENGTH_SHORT).show()
        }
    }
}
