package app.episodes.sheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.melmedex.app.alroria.api.model.AppConfig
import com.melmedex.app.alroria.api.model.OrderInfo

/**
 * The VIP sheet's content: buying calls onPay(pay way, product id), a finished purchase dismisses
 * with true, the agreement links open their web page by code (5 user agreement, 6 privacy).
 */
@Composable
fun ColumnScope.VipSheetContent(
    config: AppConfig,
    info: OrderInfo,
    onDismiss: (Boolean) -> Unit,
    onPay: (Int, Int) -> Unit,
    onNavigateWebUrl: (String) -> Unit,
) = VipSheet(
    config,
    info,
    onPurchase = { onDismiss(true) },
    navigator = { _, payWay, productId -> onPay(payWay, productId) },
    onAgreementClick = { onNavigateWebUrl(it.toString()) },
)

/** PayWayTab called the way a restart lambda calls it, with the composer in hand. */
@Suppress("UNCHECKED_CAST")
fun PayWayTab(
    modifier: Modifier,
    iconRes: Int,
    label: String,
    index: Int,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    composer: Composer,
    changed: Int,
) {
    val content: @Composable () -> Unit = { PayWayTab(modifier, iconRes, label, index, selectedIndex, onSelect) }
    (content as (Composer, Int) -> Unit)(composer, changed)
}
