/*
 * Draws a thin seek bar pinned to the bottom of the enclosing Box and lets the user seek the
 * ExoManager's player by tapping or dragging. Pointer handlers turn an x offset into a 0..1
 * fraction of an estimated track width, then launch a seek in the player's own coroutine scope.
 * The drawing takes the played position from positionMs and the duration from the player, so the
 * filled part follows playback rather than the finger. isDragging is shared by the handlers and
 * the drawing to thicken the bar and show a knob.
 */
package app.ui.play

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.melmedex.app.alroria.tools.ExoManager
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

@Composable
fun BoxScope.PlayProgressBar(player: ExoManager) {
    // pointerInput(Unit) never restarts its block, so the handlers read currentPlayer to always
    // reach the latest player argument.
    val currentPlayer by rememberUpdatedState(player)

    // Holds the touch fraction between 0 and 1; it is a plain remembered Float, not Compose state,
    // so changing it does not redraw the bar.
    var dragX = remember { 0f }
    var isDragging by remember { mutableStateOf(false) }

    // Screen width minus the 15dp padding on each side approximates the canvas width; for example,
    // a 360dp screen gives 330dp, which is 990px at density 3.
    val width =
        LocalConfiguration.current.screenWidthDp.dp - 15.dp.times(2) // 默认宽度
    // 把 dp 转换成像素宽度
    val widthPx = with(LocalDensity.current) { width.toPx() }

    // 用 Canvas 画图
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter) // 根据需求对齐位置
            .padding(bottom = 3.dp)
            .height(20.dp) // 用较高高度合理容纳线和点
            .padding(horizontal = 15.dp)
            .pointerInput(Unit) {
                // 点击与拖动在同一个手势块中并行监听
                coroutineScope {
                    // A press maps its x position straight to a fraction, so an x of 495px out of
                    // 990px gives 0.5, a seek to half the duration.
                    launch {
                        this@pointerInput.detectTapGestures(
                            onPress = { offset ->
                                isDragging = true
                                val newProgress = (offset.x / widthPx).coerceIn(0f, 1f)
                                dragX = newProgress
                                currentPlayer.playerScope.launch {
                                    // The seek runs in the player's scope, and isDragging is
                                    // cleared right after launching it, not after the seek
                                    // finishes.
                                    currentPlayer.player.seekTo((newProgress * currentPlayer.player.duration).toLong())
                                }
                                isDragging = false
                            }
                        )
                    }
                    // A drag starts from the last stored fraction and adds each step's dx over
                    // widthPx; for example, 0.5 plus 99px out of 990px gives 0.6.
                    launch {
                        this@pointerInput.detectDragGestures(
                            onDragStart = {
                                isDragging = true
                                dragX = dragX.coerceIn(0f, 1f)
                            },
                            onDragEnd = {
                                currentPlayer.playerScope.launch {
                                    // The player is sought once, when the finger lifts, using the
                                    // accumulated fraction.
                                    currentPlayer.player.seekTo((dragX * currentPlayer.player.duration).toLong())
                                }
                                isDragging = false
                            },
                            onDrag = { change: PointerInputChange, dragAmount: Offset ->
                                val newProgress =
                                    (dragX + dragAmount.x / widthPx).coerceIn(0f, 1f)
                                dragX = newProgress
                                change.consume()
                            }
                        )
                    }
                }
            }
    ) {
        // The bar is 8dp thick while a gesture is active and 3dp otherwise.
        val barHeight = if (isDragging) 8 else 3  // 激活时的高度
        val extent = barHeight.dp
        // The position comes from the manager's state, so changes to it redraw the canvas.
        val progress = currentPlayer.positionMs.longValue
        val duration = currentPlayer.player.duration
        // 线条中心的纵坐标，拖动时上移以容纳圆点
        val lineY = (20 - (if (isDragging) 12f else 3f) / 2).dp.toPx()
        // 1. 底色
        drawLine(
            color = Color.White.copy(.2f),
            start = Offset(0f, lineY),
            end = Offset(size.width, lineY),
            strokeWidth = extent.toPx(),
            cap = StrokeCap.Round
        )
        // A duration of zero or less skips the progress line and knob, which also avoids dividing
        // by zero.
        if (duration > 0) {
            // 2. 进度
            val ratio = progress.toFloat() / duration
            val startX = 0f
            // Position 30000ms of 120000ms gives a ratio of 0.25, so the line ends a quarter of
            // the way across.
            val endX = ratio * size.width
            drawLine(
                color = Color.White,
                start = Offset(startX, lineY),
                end = Offset(endX, lineY),
                strokeWidth = extent.toPx(),
                cap = StrokeCap.Round
            )
            // 3. snap 按钮，拖动激活时才显示
            if (isDragging) {
                // The knob sits on the end of the progress line.
                drawCircle(
                    color = Color.White,
                    radius = 6.dp.toPx(),
                    center = Offset(endX, lineY)
                )
            }
        }
    }
}
