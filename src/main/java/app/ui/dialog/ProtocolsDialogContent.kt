/*
 * Shows a two-step consent dialog and reports the user's choice to the caller through `onAgree` as
 * an integer code. A remembered flag picks which page is drawn. The first page shows the privacy
 * notice as scrollable text with two tappable agreement links, whose taps go to
 * `AgreementLinkClickHandler` together with the caller's `showPolicy` state. Its "Cancel" button
 * only switches to the second page. The second page states that the app cannot be used without
 * agreeing and offers "Exit App" or "Agree and use".
 */
package app.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.ui.widgets.styledButton

/**
 * `onAgree` receives 0 for "Exit App", 1 for agreeing on the second page, and 2 for agreeing on
 * the first page. The caller must handle all three codes, because this composable does not close
 * or dismiss itself.
 */
@Composable
fun ProtocolsDialogContent(onAgree: (Int) -> Unit, showPolicy: MutableState<String>) {
    // Because this uses `remember` rather than a saveable variant, the flag resets to the first
    // page whenever the composable leaves composition or the activity is recreated. Nothing in
    // this code ever sets the flag back to false.
    val secondPageShow = remember { mutableStateOf(false) }
    // `clip` comes before `background` so the white fill takes the rounded 12dp corners. The two
    // `padding` calls add up to 20dp on the sides, 30dp on top and 20dp at the bottom.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White)
            .padding(horizontal = 20.dp)
            .padding(top = 30.dp, bottom = 20.dp)
    ) {
        if (secondPageShow.value) {
            Column(
                modifier = Modifier.fillMaxWidth(), // 确保Column填充整个宽度
                horizontalAlignment = Alignment.CenterHorizontally, // 水平居中
                verticalArrangement = Arrangement.Top // 垂直顶部对齐
            ) {
                Text(
                    text = "不同意相关条款将无法使用此应用",
                    color = AppColors.primaryText,
                    style = MaterialTheme.typography.headlineSmall
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Sends code 0 when the user chooses to exit. Both buttons use `weight(1f)`,
                    // so they split the row width evenly after the 16dp gap.
                    styledButton(
                        text = "退出App",
                        color = AppColors.primaryText.copy(alpha = 0.8f),
                        modifier = Modifier.weight(1f),
                        buttonColor = AppColors.buttonColor,
                        onClick = { onAgree(0) },
                    )
                    // Sends code 1 from the second page. This is separate from code 2, which lets
                    // the caller tell where agreement was given.
                    styledButton(
                        text = "同意并使用",
                        color = Color.White,
                        modifier = Modifier.weight(1f),
                        onClick = { onAgree(1) },
                    )
                }
            }
        } else {
            Column(
                modifier = Modifier.fillMaxWidth(), // 确保Column填充整个宽度
                horizontalAlignment = Alignment.CenterHorizontally, // 水平居中
                verticalArrangement = Arrangement.Top // 垂直顶部对齐
            ) {
                Text(
                    text = "个人信息保护指引",
                    color = AppColors.primaryText,
                    style = MaterialTheme.typography.headlineSmall
                )
                // The string is rebuilt on every recomposition. An `AnnotatedString` built from
                // the same text and spans compares equal, so the `remember` key below keeps the
                // same click handler.
                val annotatedString = buildAnnotatedString {
                    append("欢迎您使用剧果果! \n")
                    append("1. 我们将通过")
                    withStyle(style = SpanStyle(color = AppColors.linkColor)) {
                        // The tag, the annotation value and the visible text are the same title.
                        // The handler below receives these same two strings, so they must stay
                        // identical for a tap to match its link.
                        pushStringAnnotation(tag = "《用户协议》", annotation = "《用户协议》")
                        append("《用户协议》")
                        pop()
                    }
                    append("、")
                    withStyle(style = SpanStyle(color = AppColors.linkColor)) {
                        pushStringAnnotation(tag = "《隐私政策》", annotation = "《隐私政策》")
                        append("《隐私政策》")
                        pop()
                    }
                    append(" 帮助您了解我们收集、使用、存储个人信息的情况。特别是我们所收集的个人信息类型及用途，以及对信息的保护措施。您可以在本软件内”我的“中查看《用户协议》和《隐私政策》。\n" +
                            "2. 在使用本软件时，我们会收集、使用设备标识信息用于用户账号生成。\n" +
                            "3. 我们可能会申请以下权限。\n" +
                            "（1） 访问电话，以保障软件服务的安全运营及效率，并用于统计及安全校验；\n" +
                            "（2） 访问本地存储，帮助您缓存视频内容，便于观看。\n" +
                            "（3） 访问您设备上的媒体内容和文件，用于读写视频信息、视频集图片的缓存，提升应用使用流畅度。\n" +
                            "（4） 允许程序访问电话状态,用于服务端与客户端进行数据交互时，用于设备识别，保障数据安全。\n" +
                            "（5） 开启推送，您可以通过开启推送权限来接收本软件推送的消息。\n" +
                            "（6） 为了提供更贴近您兴趣的本地资讯及您所在区域的信息服务。我们可能需要获取您设备的所在区域信息。\n" +
                            "（7） 开启无线数据，您可以通过连接无线网络或蜂窝数据来实现本软件需要的联网功能。\n" +
                            "（8） 读取Android ID，用于个性化内容推荐。\n" +
                            "（9） 读取剪切板，用于快速搜索短剧内容。\n" +
                            "（10） 更多详细隐私政策说明请点击开头隐私政策查看。以上权限不会默认开启，您有权拒绝或取消授权。如您同意请点击”同意“按钮以开启我们的服务。")
                }
                // `fillMaxWidth` followed by `aspectRatio(1f)` makes the text box as tall as it is
                // wide, for example 300dp by 300dp. Because `verticalScroll` comes after that
                // fixed size, the long notice scrolls inside the square instead of stretching the
                // dialog.
                ClickableText(
                    text = annotatedString,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dp)
                        .aspectRatio(1f, matchHeightConstraintsFirst = false)
                        .verticalScroll(rememberScrollState()),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = AppColors.primaryText
                    ),
                    onClick = remember(annotatedString) {
                        // `ClickableText` passes the tapped character offset to this handler. The
                        // handler is given the string and both tags so it can find which link, if
                        // any, was tapped, and it is given `showPolicy` to report that tap.
                        AgreementLinkClickHandler(
                            annotatedString,
                            "《用户协议》",
                            "《隐私政策》",
                            showPolicy
                        )
                    }
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // "Cancel" sends no code; it only switches to the second page, where the user
                    // must still choose exit or agree.
                    styledButton(
                        text = "取消",
                        color = AppColors.primaryText.copy(alpha = 0.8f),
                        modifier = Modifier.weight(1f),
                        buttonColor = AppColors.buttonColor,
                        onClick = { secondPageShow.value = true },
                    )
                    // Agreeing on the first page sends code 2 directly, skipping the second page.
                    styledButton(
                        text = "同意",
                        color = Color.White,
                        modifier = Modifier.weight(1f),
                        onClick = { onAgree(2) },
                    )
                }
            }

        }
    }
}
