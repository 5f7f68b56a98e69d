/*
 * Renders a white rounded card confirming a VIP purchase, stacking a success image, a heading with
 * the plan name, the expiry date and a confirm button centered in one column. The expiry arrives
 * as epoch seconds and is shown as a calendar date; tapping the button only calls onConfirm.
 */
package app.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.widgets.StyledButton
import com.melmedex.app.alroria.R
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Holds no state; all shown values come from its parameters.
 */
@Composable
fun VipSuccessContent(
    planName: String,
    expireEpochSecond: Long,
    onConfirm: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(12.dp)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.purchase_ok),
            contentDescription = null,
            modifier = Modifier.padding(top = 20.dp)
        )
        Text(
            text = "您已开通${planName}VIP",
            modifier = Modifier.padding(vertical = 8.dp),
            style = MaterialTheme.typography.headlineMedium,
            color = Color(0xFF492305)
        )
        // The pattern gives a four-digit year and a two-digit month and day separated by slashes.
        val formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")
        // The conversion uses the system default zone, so the same epoch second can show a
        // different day on devices in different zones.
        val date = LocalDateTime.ofInstant(
            Instant.ofEpochSecond(expireEpochSecond),
            ZoneId.systemDefault()
        ).format(formatter)
        Text(
            text = "有效期至$date",
            color = Color(0xFF492305).copy(alpha = .8f),
            style = MaterialTheme.typography.bodySmall
        )
        // Fills the card width less a 20 dp inset per side.
        StyledButton(
            text = "知道了",
            textColor = Color.White,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(top = 30.dp, bottom = 20.dp),
            onClick = onConfirm
        )
    }
}
