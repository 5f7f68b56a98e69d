/*
 * A loading screen in the primary colour with the app name and a spinner, which waits for the
 * first value from the app's preferences DataStore and then one more second before calling
 * onFinish.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.settings.store.AppDataStore
import app.theme.AppColors
import com.melmedex.app.alroria.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

/** Shortest time the loading screen stays up. */
const val SPLASH_MIN_MILLIS = 1000L

/**
 * Loading screen shown while the stored settings load; calls onFinish once they have.
 */
@Composable
fun SplashLoadingScreen(onFinish: () -> Unit) {
    val context = LocalContext.current
    // Keyed on Unit, so the wait runs once per entry into composition rather than on
    // recomposition; leaving composition cancels it before onFinish.
    LaunchedEffect(Unit) {
        // first() suspends until the preferences have been read once; the value itself is not
        // used.
        AppDataStore.getDataStore2(context).data.first()
        // The delay starts after loading, so a 300 ms load gives 1300 ms on screen in total.
        delay(SPLASH_MIN_MILLIS)
        onFinish()
    }
    Column(
        modifier = Modifier.fillMaxSize().background(AppColors.primary),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(stringResource(R.string.app_name), color = AppColors.onPrimary, style = MaterialTheme.typography.headlineLarge)
        CircularProgressIndicator(color = AppColors.onPrimary, modifier = Modifier.padding(top = 24.dp))
    }
}
