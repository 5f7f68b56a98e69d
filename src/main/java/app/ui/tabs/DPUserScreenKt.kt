/*
 * Draws a scrolling profile page: a gradient header with a login prompt and four selectable tabs,
 * then cards of play statistics, tips, a cash reward and a settings list. DPUserScreen only wraps
 * the content in AppTheme. Every figure and label is a fixed literal. Besides the scroll position,
 * the only remembered state is the selected header tab and each toggle row's on/off flag. The
 * share row, member banner, settings entries and switches are given empty click lambdas, so a tap
 * changes nothing beyond that local state.
 */
package app.ui.tabs

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.theme.AppTheme
import app.theme.TextPrimary

@Composable
fun DPUserScreen(onHideBottomTab: (Boolean) -> Unit) {
    AppTheme {
        DPUserScreenSurface(onBack = onHideBottomTab)
    }
}

@Composable
private fun DPUserScreenSurface(onBack: (Boolean) -> Unit) {
    // Holds the label of the highlighted header tab and starts on the first label. Tabs are
    // matched by string equality, so renaming a label in the list below without renaming it here
    // leaves no tab highlighted at first.
    var selected by remember { mutableStateOf("我的记录") }
    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF4F4F4)).verticalScroll(rememberScrollState())) {
        // The gradient is painted before the padding, so it also covers the 28dp and 18dp insets.
        // The inner column adds its own 28dp sides, which gives the header text a 56dp horizontal
        // inset in total.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = androidx.compose.ui.graphics.Brush.verticalGradient(
                        listOf(Color(0xFFFFB000), Color(0xFFFFD27A), Color(0xFFFFF7E8))
                    )
                )
                .padding(horizontal = 28.dp, vertical = 18.dp)
        ) {
            // Aligned to the header's top-right corner, so it overlaps the inner column's 34dp top
            // padding instead of pushing the column down.
            Row(
                modifier = Modifier.align(Alignment.TopEnd).clickable { },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("分享", color = Color(0xFF595959))
            }
            Column(modifier = Modifier.fillMaxWidth().padding(top = 34.dp, start = 28.dp, end = 28.dp, bottom = 22.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(modifier = Modifier.size(58.dp).clip(CircleShape).background(Color(0xFFCDCBCF)), contentAlignment = Alignment.Center) {
                        Text("头像", color = Color(0xFF666666), fontSize = 12.sp)
                    }
                    Spacer(modifier = Modifier.width(12.dp))
                    Text("登录", fontSize = 18.sp, fontWeight = FontWeight.SemiBold, color = Color(0xFF2F2F2F))
                }
                Spacer(modifier = Modifier.height(14.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(10.dp))
                        .clickable { },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "登录/开通会员完美体验",
                        color = Color(0xFF2F2F2F),
                        fontSize = 13.sp,
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 11.dp)
                    )
                    // The weighted Spacer takes all spare width, so the orange action label sits
                    // flush right with 12dp end padding.
                    Spacer(modifier = Modifier.weight(1f))
                    Text("立即开通", color = Color(0xFFFB8C00), fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(end = 12.dp))
                }
                Spacer(modifier = Modifier.height(22.dp))
                Row {
                    // Each label is both the shown text and the key stored in selected. The last
                    // label gets no end padding so the row ends flush; the others are spaced 40dp
                    // apart.
                    listOf("我的记录", "我的短剧", "喜欢", "钱包").forEach { keyword ->
                        Box(
                            modifier = Modifier
                                .padding(end = if (keyword == "钱包") 0.dp else 40.dp)
                                .clickable { selected = keyword }
                        ) {
                            // The selected tab is drawn white, bold and underlined, and the rest
                            // dark and semibold. A tap therefore changes the look of only the old
                            // and the new selection.
                            Text(
                                text = keyword,
                                color = if (selected == keyword) Color.White else Color(0xFF2F2F2F),
                                fontSize = 15.sp,
                                fontWeight = if (selected == keyword) FontWeight.Bold else FontWeight.SemiBold,
                                style = TextStyle(textDecoration = if (selected == keyword) TextDecoration.Underline else TextDecoration.None)
                            )
                        }
                    }
                }
            }
        }
        // Horizontal padding comes before top padding, so each card is inset 10dp on both sides.
        // The cards below repeat these sides with 12dp top gaps.
        Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp).padding(top = 14.dp), shape = RoundedCornerShape(10.dp)) {
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 14.dp, horizontal = 10.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                // Each pair is title to value, and the value is printed above its title. Every
                // column has weight 1f, so the three stats split the row into equal thirds.
                listOf("今日播放" to "0分钟", "累计播放" to "98分钟", "累计短剧" to "17部").forEach { (title, value) ->
                    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.weight(1f)) {
                        Text(value, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, color = Color(0xFF262626))
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(title, fontSize = 12.sp, color = Color(0xFF777777))
                    }
                }
            }
        }
        Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp).padding(top = 12.dp), shape = RoundedCornerShape(10.dp)) {
            Row(modifier = Modifier.fillMaxWidth().padding(14.dp)) {
                listOf("你已经看了3部短剧", "再多看一部，得金币", "点我免费领取补签書").forEach { item ->
                    Column(modifier = Modifier.weight(1f)) {
                        Text(item, fontSize = 12.sp, color = Color(0xFF2E2E2E), lineHeight = 16.sp)
                    }
                }
            }
        }
        Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp).padding(top = 12.dp), shape = RoundedCornerShape(10.dp)) {
            Column(modifier = Modifier.padding(14.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("点击领取", fontSize = 12.sp, color = Color(0xFF7A7A7A))
                }
                Spacer(modifier = Modifier.height(8.dp))
                // The amount and its unit are separate Texts, so the number can be orange and the
                // unit dark while both stay on one line.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("1.8", fontSize = 15.sp, color = Color(0xFFFF8A00), fontWeight = FontWeight.SemiBold)
                    Text(" 元现金", fontSize = 15.sp, color = Color(0xFF262626), fontWeight = FontWeight.SemiBold)
                }
            }
        }
        // None of these TabButton calls passes an iconRes, so those rows show no leading image.
        Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp).padding(top = 12.dp), shape = RoundedCornerShape(10.dp)) {
            Column(modifier = Modifier.padding(bottom = 10.dp)) {
                TabButton("在线反馈") {}
                TabButton("意见投票") {}
                ToggleRow("夜间模式") {}
                ToggleRow("非WiFi下载") {}
                ToggleRow("WiFi下载") {}
                ToggleRow("过期缓存") {}
            }
        }
        Spacer(modifier = Modifier.height(28.dp))
    }
}

@Composable
fun TabButton(title: String, iconRes: Int = 0, onClick: () -> Unit) {
    // Padding comes after clickable and background, so the 14dp insets are part of the tap area
    // and are filled white.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .clickable { onClick() }
            .background(Color.White)
            .padding(horizontal = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // iconRes defaults to 0, so only a positive resource id draws a leading image.
        if (iconRes > 0) {
            Image(painter = painterResource(id = iconRes), contentDescription = null)
        }
        Text(title, color = TextPrimary, style = MaterialTheme.typography.bodyMedium)
        Spacer(modifier = Modifier.weight(1f))
        Image(painter = painterResource(id = R.drawable.qcvideo_arrow_forward), contentDescription = null)
    }
}

/**
 * Works like TabButton but has a fixed leading image and a Switch. The row itself is not
 * clickable, so only the switch toggles.
 */
@Composable
private fun ToggleRow(title: String, onToggle: () -> Unit) {
    // Each row keeps its own flag, which starts false and is not read from or saved anywhere else.
    // It resets whenever the row leaves composition.
    var enabled by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .background(Color.White)
            .padding(horizontal = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Image(painter = painterResource(id = R.drawable.csj_audit_share4), contentDescription = null)
        Text(title, color = Color(0xFF2B2B2B), style = MaterialTheme.typography.bodyMedium)
        // With fill = false an empty Spacer measures to zero width. The Switch then follows the
        // title after the 8dp spacing instead of being pushed to the row's end.
        Spacer(modifier = Modifier.weight(1f, fill = false))
        // The local flag is set before onToggle runs. onToggle receives no argument, so a caller
        // cannot learn the new value from it.
        Switch(checked = enabled, onCheckedChange = {
            enabled = it
            onToggle()
        })
    }
}
