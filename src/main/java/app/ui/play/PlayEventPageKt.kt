/*
 * Draws a right-aligned column of up to three tappable reward cards, driven by four flows from
 * EventViewModel that are collected with lifecycle awareness. Each card calls onNavigateCash when
 * tapped. A balance pill appears only when enablePay is true. A follow-progress card and a
 * collect-progress card each appear only while their counter stays within set bounds, so the
 * column shrinks as goals are met.
 */
package app.ui.play

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melmedex.app.alroria.R
import com.melmedex.app.alroria.vm.EventViewModel

/**
 * The model defaults to the activity- or nav-scoped viewModel(), so callers share one
 * EventViewModel unless they pass their own.
 */
@Composable
fun PlayEventPage(padding: PaddingValues, enablePay: Boolean, onNavigateCash: () -> Unit, model: EventViewModel = viewModel()) {
    // The initial values decide what shows before the first emission. A start of 0 for collectList
    // shows the collect card at once. A start of -1 for followList falls outside 0..79, so the
    // follow card stays hidden until a real count arrives.
    val collectLike = model.collectList.collectAsStateWithLifecycle(0)
    val followLike = model.followList.collectAsStateWithLifecycle(-1)
    val redPacket = model.favoriteList.collectAsStateWithLifecycle(0)
    val praiseStatus = model.likedList.collectAsStateWithLifecycle(true)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .padding(end = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        // When pay is disabled, a spacer of the same 56dp height takes the pill's place, so the
        // cards below keep the same vertical position either way.
        if (enablePay) {
            // CenterStart stacks the Row and the Image at the left edge. The Image is declared
            // later, so it draws on top and overlaps the start of the pill.
            Box(
                modifier = Modifier
                    .height(56.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .clickable { onNavigateCash() },
                contentAlignment = Alignment.CenterStart
            ) {
                // The outer start padding of 10dp pushes the pill past the edge. The inner start
                // padding of 30dp keeps the amount clear of the 38dp-wide image that covers the
                // pill's left part.
                Row(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .background(color = Color(0x66000000), shape = RoundedCornerShape(50))
                        .padding(start = 30.dp, end = 4.dp)
                        .padding(vertical = 4.dp),
                    verticalAlignment =Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Shows the favoriteList value prefixed with a yen sign, starting from ¥0.
                    Text("¥${redPacket.value}", color = Color(0XFFFBD28A), style = MaterialTheme.typography.headlineSmall)
                    Text(
                        "提现",
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .background(Color(0XFF00B831), shape = RoundedCornerShape(50))
                            .padding(horizontal = 11.dp, vertical = 3.dp),
                        color = Color.White, style = MaterialTheme.typography.bodyMedium
                    )
                }
                Image(
                    painter = painterResource(R.drawable.play_follow_bg),
                    contentDescription = null,
                    modifier = Modifier.width(38.dp)
                )
            }
        } else {
            Spacer(Modifier.height(56.dp))
        }
        // The card is visible only for counts 0 through 79. For example, 79 shows "79/88集", while
        // 80 or more removes the card entirely.
        if (followLike.value in 0..79) {
            Box(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .height(67.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .clickable { onNavigateCash() },
                contentAlignment = Alignment.TopCenter
            ) {
                Image(painterResource(R.drawable.play_follow_bg), null)
                // The label and the counter badge are pinned to the bottom of the background
                // image, overlaying it.
                Column(Modifier.align(Alignment.BottomCenter), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("进行中", color = Color.White, style = MaterialTheme.typography.labelSmall)
                    Box(contentAlignment = Alignment.Center) {
                        Image(painterResource(R.drawable.play_follow), null)
                        Text("${followLike.value}/88集", color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
        // The card hides only when the count reaches 188 and likedList is true. For example, 188
        // with true hides it, 188 with false keeps it, and 187 keeps it regardless.
        if ((collectLike.value as Int) < 188 || !(praiseStatus.value as Boolean)) {
            Box(
                modifier = Modifier
                    .padding(top = 40.dp)
                    .height(67.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .clickable { onNavigateCash() },
                contentAlignment = Alignment.TopCenter
            ) {
                Image(painterResource(R.drawable.play_wonderful), null)
                // alignByBaseline lines up the 8sp unit and the 14sp figure on a shared text
                // baseline, not on their top edges.
                Row(modifier = Modifier.padding(top = 4.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Text("188", modifier = Modifier.alignByBaseline(), color = Color(0XFF0BBA5B), fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    Text("元", modifier = Modifier.alignByBaseline(), color = Color(0XFF0BBA5B), fontSize = 8.sp, fontWeight = FontWeight.Bold)
                }
                // The progress badge overlays the bottom of the card, while the figure Row sits at
                // the top.
                Box(Modifier.align(Alignment.BottomCenter), contentAlignment = Alignment.Center) {
                    Image(painterResource(R.drawable.play_collect2), null)
                    Text("${collectLike.value}/188", color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
    }

}
