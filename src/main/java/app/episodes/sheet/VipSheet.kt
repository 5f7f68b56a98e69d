/*
 * Renders the content of a VIP purchase sheet in Compose. The content covers a row of plan tabs
 * built from the config's payment list, a choice between two pay ways, a confirm button gated by
 * an agreement checkbox, and a loading overlay. Selection, pay way and checkbox state are
 * remembered against the payment list, so a new list resets all three. Tapping the button hands
 * the context, pay way and selected productId to the navigator callback. When a new OrderInfo
 * arrives, an effect may report a successful purchase through onPurchase and then hides the
 * overlay.
 */
package app.episodes.sheet

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui.widgets.Loading
import com.melmedex.app.alroria.R
import com.melmedex.app.alroria.api.model.AppConfig
import com.melmedex.app.alroria.api.model.OrderInfo
import com.melmedex.app.alroria.api.model.Payment

/**
 * VIP 充值 BottomSheet 内容
 *
 * @param config       应用配置，包含支付套餐列表等信息
 * @param orderInfo    下单响应，变化时处理支付结果并关闭 loading
 * @param onPurchase   支付结果处理回调，携带 productId
 * @param navigator    点击「立即开通」回调，携带 context、支付方式与所选套餐
 * @param onAgreementClick 点击协议回调：5=用户协议，6=隐私政策
 */
@Composable
fun ColumnScope.VipSheet(
    config: AppConfig?,
    orderInfo: OrderInfo,
    onPurchase: (productId: Int) -> Unit,
    navigator: (context: Context, toWay: Int, productId: Int) -> Unit,
    onAgreementClick: (Int) -> Unit,
) {
    val context = LocalContext.current
    // A null config gives an empty list, so no plan tabs are drawn and the selection below falls
    // back to 0.
    val payment = config?.payment ?: emptyList()

    // 当前选中的 productId，默认选第一个；套餐列表变化时重置为首项
    var selectedPayProductId by remember(payment) {
        // Keyed on the payment list, so a different list resets the selection to its first
        // productId; e.g. with an empty list the navigator would later receive productId 0.
        mutableIntStateOf(if (payment.isNotEmpty()) payment.first().productId else 0)
    }
    // Also keyed on payment, so a new plan list sets the pay way back to 1.
    var payWay by remember(payment) { mutableIntStateOf(1) } // 支付方式：1=微信，2=支付宝
    // Starts checked and returns to checked whenever the payment list changes.
    var isRead by remember(payment) { mutableStateOf(true) } // 协议勾选状态
    // Not keyed, so it survives payment changes; it starts true and only the effect below sets it
    // false, which first happens on the initial composition.
    var isLoading by remember { mutableStateOf(true) }

    // orderInfo 变化时处理支付结果并关闭 loading
    LaunchedEffect(orderInfo) {
        // Only paySts 1 can trigger a callback; 2 and any other value fall through and just clear
        // loading.
        when (orderInfo.paySts) {
            1 -> {
                // 支付成功；productId 与目标态一致时同步推进 paySts，防重复触发
                if (orderInfo.productId == selectedPayProductId) {
                    // Each entry whose productId matches and whose own paySts is 0 triggers
                    // onPurchase, so two such entries would call it twice; this code only reads
                    // paySts and never changes it.
                    payment.forEach {
                        if (it.productId == orderInfo.productId) {
                            if (it.paySts == 0) {
                                onPurchase(orderInfo.productId)
                            }
                        }
                    }
                }
            }
            2 -> {}
            else -> {}
        }
        // Runs after every branch, so any new orderInfo, successful or not, removes the overlay.
        isLoading = false
    }

    // 整个 sheet 自身是一个 ColumnScope 接收者（来自 ModalBottomSheet）
    Box(
        Modifier
            .fillMaxWidth()
            .background(Color(0xFF20202A))
    ) {
        // Drawn first inside the Box, so this 92dp banner sits behind the title column that
        // follows.
        Image(
            painter = painterResource(R.drawable.vip_bg),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(92.dp),
            contentScale = ContentScale.FillBounds,
        )
        // 顶部栏：VIP 标题
        Column(
            Modifier.fillMaxWidth()
                .padding(top = 22.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            Text(
                "开通会员 解锁全部短剧",
                color = Color(0xFFF5E0C5),
                style = MaterialTheme.typography.headlineMedium
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 49.dp)
                    .padding(top = 2.dp, bottom = 18.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment =Alignment.CenterVertically
            ) {
                Text(
                    "解锁全剧集",
                    color = Color.White.copy(0.4f),
                    style = MaterialTheme.typography.labelMedium,
                    )
                // Thin 1x8dp dividers between the three feature labels; SpaceBetween spreads the
                // five children across the padded width.
                Box(modifier = Modifier.size(1.dp,8.dp).background(Color.White.copy(0.4f)))
                Text(
                    "VIP片源",
                    color = Color.White.copy(0.4f),
                    style = MaterialTheme.typography.labelMedium,
                    )
                Box(modifier = Modifier.size(1.dp,8.dp).background(Color.White.copy(0.4f)))
                Text(
                    "更多特权",
                    color = Color.White.copy(0.4f),
                    style = MaterialTheme.typography.labelMedium,
                    )
            }
            // 开通套餐列表
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Each plan gets equal weight, so tab width shrinks as the list grows; each tab
                // receives the shared selected id and writes its own productId into it on click.
                for (json in payment) {
                    VipTab(
                        modifier = Modifier.weight(1f),
                        payment = json,
                        selectedProductId = selectedPayProductId,
                        onClick = { selectedPayProductId = json.productId },
                    )
                }
            }
            // 支付方式支付
            Row(
                modifier = Modifier.padding(top = 23.dp, bottom = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(painter = painterResource(R.drawable.tag_material_p),
                    contentDescription = null)
                Text(
                    "支付方式",
                    color = Color(0xFFF5E0C5).copy(alpha = 0.6f),
                    style = MaterialTheme.typography.titleSmall,
                )
                Image(painter = painterResource(R.drawable.tag_material_point_left_line),
                    contentDescription = null)
            }
            // 微信支付、支付宝
            Row(
                modifier= Modifier.padding(bottom = 37.dp).padding(horizontal = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each pay-way tab receives its own value (1 here) and the current payWay, and
                // onSelect stores whatever value the tab passes back.
                PayWayTab(
                    Modifier.weight(1f),
                    R.drawable.logo_wechat,
                    "微信",
                    1,
                    payWay,
                    onSelect = { payWay = it }
                )
                PayWayTab(
                    Modifier.weight(1f),
                    R.drawable.logo_alipay,
                    "支付宝",
                    2,
                    payWay,
                    onSelect = { payWay = it }
                )
            }
            // 立即开通
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 27.dp)
                    .clip(RoundedCornerShape(50))
                    .clickable {
                        // With the agreement unchecked, navigator is never called. The context,
                        // the pay way and the selected plan are passed on.
                        when {
                            // The checkbox is tested first, so with it unchecked only the reminder
                            // is shown.
                            !isRead -> context.toast("请先阅读并同意用户协议和隐私政策")
                            else -> {
                                context.toast("正在创建订单")
                                // isLoading is not set here, so the overlay stays hidden while the
                                // order is created until the caller changes state elsewhere.
                                navigator(context, payWay, selectedPayProductId)
                            }
                        }
                    },
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(R.drawable.vip_button_slot16),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().height(56.dp),
                    contentScale = ContentScale.FillBounds,
                )
                Text("立即开通", color = Color(0xFF492305),
                    style = MaterialTheme.typography.headlineSmall)
            }
            // 阅读协议
            Row(
                modifier= Modifier.padding(top = 15.dp, bottom = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                // The icon reflects isRead, and tapping it toggles the same flag that gates the
                // button above.
                Image(
                    painter = painterResource(if (isRead) R.drawable.tag_selected else R.drawable.tag_unselected),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .size(16.dp)
                        .clickable { isRead = !isRead }
                )
                Text("阅读并同意", color = Color.White.copy(0.6f), fontSize = 12.sp)
                // Tapping the link only reports its code to the caller; it does not change isRead.
                Text("《用户协议》", color = Color(0xFF6096C2), fontSize = 12.sp, modifier = Modifier.clickable { onAgreementClick(5) })
                Text("和", color = Color.White.copy(0.6f), fontSize = 12.sp)
                Text("《隐私政策》", color = Color(0xFF6096C2), fontSize = 12.sp, modifier = Modifier.clickable { onAgreementClick(6) })
            }
        }
        // Declared last in the Box and sized with matchParentSize, so while loading it covers the
        // whole sheet above the controls.
        if(isLoading){
            Box(Modifier.matchParentSize()) {
                Loading()
            }
        }
    }
}
