/*
 * VipSheet opens a modal bottom sheet and passes all of its inputs to VipSheetContent, which takes
 * onDismiss before onPay. PayWayTab and VipTab are stateless selectable tiles. Each compares its
 * own key with a selected key supplied by the caller and styles itself from that result. Clicks
 * only go back through callbacks, so selection state lives with the caller and must be updated
 * there for a tile to change.
 */
package app.episodes.sheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melmedex.app.alroria.R
import com.melmedex.app.alroria.api.model.AppConfig
import com.melmedex.app.alroria.api.model.OrderInfo
import com.melmedex.app.alroria.api.model.Payment

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VipSheet(
    config: AppConfig, info: OrderInfo,
    onNavigateWebUrl: (String) -> Unit,
    onPay: (Int, Int) -> Unit,
    onDismiss: (Boolean) -> Unit,
) {

    // skipPartiallyExpanded set to true makes the sheet open straight to full expansion, with no
    // half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Navigation-bar insets are handed to contentWindowInsets so the sheet content is kept clear
    // of the system navigation bar.
    val insets = WindowInsets.navigationBars
    // Swiping the sheet away or tapping outside it calls onDismiss with false. The transparent
    // container and content colors, with no drag handle, leave all visible drawing to the content.
    ModalBottomSheet(
        onDismissRequest = {
            onDismiss(false)
        },
        sheetState = sheetState,
        shape = RoundedCornerShape(12.dp),
        containerColor = Color.Transparent,
        contentColor = Color.Transparent,
        dragHandle = null,
        contentWindowInsets = { insets },
    ) {
        // Sheet content
        VipSheetContent(config, info, onDismiss, onPay, onNavigateWebUrl)
    }
}

@Composable
fun PayWayTab(
    modifier: Modifier,
    iconRes: Int,
    label: String,
    index: Int,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
) {
    // For example, the tile with index 1 is selected when selectedIndex is 1, so it gets the
    // lighter fill, the brown border and the checked icon; the tile with index 0 gets the plain
    // look.
    val selected = index == selectedIndex
    val shape = RoundedCornerShape(10.dp)
    // Clipping before clickable keeps the ripple inside the rounded shape. Padding comes last, so
    // it sits inside the border and the whole tile stays clickable.
    Row(
        modifier = modifier
            .clip(shape)
            .clickable(
                onClick = {
                    onSelect(index)
                },
            ).background(
                color = if (selected) Color(0xFF3F3934) else Color(0xFF323131),
            ).border(
                width = 1.dp,
                color = if (selected) Color(0xFFA7795E) else Color.Transparent,
                shape = RoundedCornerShape(10.dp),
            )
            .padding(horizontal = 12.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The icon is decorative, so it has no content description.
        Image(painter = painterResource(iconRes), null)

        Text(
            text = label,
            color = Color.White,
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier.padding(start = 6.dp)
        )
        // The weighted spacer takes the leftover width, which pushes the checkbox icon to the
        // trailing edge.
        Spacer(modifier = Modifier.weight(1f))

        Image(
            painter = painterResource(if (selected) R.drawable.icon_checkbox_checked else R.drawable.icon_checkbox_unchecked),
            contentDescription = null
        )

    }
}


@Composable
fun VipTab(
    modifier: Modifier,
    payment: Payment,
    selectedProductId: Int,
    onClick: () -> Unit,
) {
    // Selection is matched on productId, so two payments sharing a productId would both show as
    // selected.
    val selected = selectedProductId == payment.productId
    // An aspect ratio of 0.8 makes the height 1.25 times the width; for example, a tile 100dp wide
    // is 125dp tall.
    Box(
        modifier = modifier
            .aspectRatio(0.8f)
            .clip(RoundedCornerShape(12.dp))
            .clickable(
                onClick = { onClick() }
            ),
    ) {
        // FillBounds stretches the background art to the tile's exact bounds instead of keeping
        // the image's own proportions.
        Image(
            painter = painterResource(if (selected) R.drawable.icon_vip_price_selected else R.drawable.icon_vip_price_normal),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier.matchParentSize()
        )

        Column(
            modifier = Modifier.matchParentSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = payment.name,
                color = if (selected) Color(0xFF492305) else Color.White.copy(alpha = 0.8f),
                style = MaterialTheme.typography.bodyMedium
            )
            Row(
                modifier = Modifier.padding(top = 4.dp, bottom = 8.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // alignByBaseline on both texts puts the 16sp currency sign and the 22sp price on
                // one shared baseline, despite their different sizes.
                Text(
                    text = "¥",
                    modifier = Modifier.alignByBaseline(),
                    color = if (selected) Color(0xFF743304) else Color(0xFFD8C1A9),
                    fontSize = 16.sp
                )
                Text(
                    text = payment.price.toString(),
                    modifier = Modifier.alignByBaseline(),
                    color = if (selected) Color(0xFF743304) else Color(0xFFD8C1A9),
                    fontSize = 22.sp
                )
            }

            // The original price is shown struck through under the current price; on the selected
            // tile it uses a dimmed dark brown instead of translucent white.
            Text(
                text = "¥${payment.originalPrice}",
                color = if (selected) Color(0xFF492305).copy(alpha = 0.6f) else Color.White.copy(alpha = 0.8f),
                fontSize = 11.sp,
                textDecoration = TextDecoration.LineThrough,
            )
        }
    }
}
