/*
 * Draws a full-width bottom bar of equally weighted tabs, each an icon above a label, and reports
 * taps to the caller. DPBottomTab keeps the selection as remembered state that holds the tapped
 * tab's unselected icon resource. It passes that value down to each TabItem, and on a tap it
 * updates the state before forwarding the same id to onClick. TabItem compares the id with its own
 * icon resource to pick the selected icon and the accent label colour.
 */
package app.ui.tabs

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R
import app.theme.AppColors
import app.theme.AppTheme

/**
 * Built by invoking DPTabItemsProvider on first access, so every later composition reuses the same
 * list.
 */
private val tabItems by lazy(DPTabItemsProvider)

@Composable
fun DPBottomTab(onClick: (Int) -> Unit) {
    AppTheme {
        Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            // The selected tab is identified by its icon resource; the first tab starts selected
            val selectedTab = remember {
                mutableIntStateOf(R.drawable.dp_tab_recommend)
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(Color.White),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Tabs are laid out left to right in list order, and weight(1f) in TabItem splits
                // the width equally among them.
                tabItems.forEach { item ->
                    TabItem(tab = item, currentTab = selectedTab.intValue) {
                        // The state is set before onClick runs, so the bar redraws with the new
                        // selection whatever the caller does; tapping the tab that is already
                        // selected still calls onClick.
                        selectedTab.intValue = it
                        onClick(it)
                    }
                }
            }
        }
    }
}

@Composable
fun RowScope.TabItem(tab: Triple<String, Int, Int>, currentTab: Int, onClick: (Int) -> Unit) {
    // The unselected icon resource also serves as the tab's id, so two tabs sharing that icon
    // would both show as selected.
    val isSelected = currentTab == tab.second
    Column(
        modifier = Modifier
            .weight(1f)
            .clickable {
                onClick(tab.second)
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = if (isSelected) tab.third else tab.second),
            contentDescription = null
        )
        Text(
            text = tab.first,
            modifier = Modifier.padding(top = 3.dp),
            color = if (isSelected) AppColors.Accent else AppColors.Content.copy(0.4f),
            style = MaterialTheme.typography.bodySmall
        )
    }
}
