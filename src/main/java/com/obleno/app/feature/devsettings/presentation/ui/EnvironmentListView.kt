/*
 * Renders a vertical list of the environments in a DevSettingsInfo, with one tappable row per
 * entry and a check icon beside the current one. Taps are passed back through the callback, and
 * the composable keeps no state of its own. The caller must supply a new info for the check to
 * move. The preview shows it with default info inside the app theme.
 */
package com.obleno.app.feature.devsettings.presentation.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.obleno.app.common.data.local.model.EnvironmentLocal
import com.obleno.app.common.presentation.ui.theme.OblenoTheme
import com.obleno.app.feature.devsettings.domain.model.DevSettingsInfo

@Composable
fun EnvironmentListView(
    info: DevSettingsInfo,
    onEnvironmentClick: (EnvironmentLocal) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // An empty environments list leaves the column empty.
        info.environments.forEach {
            // The clickable modifier comes before the padding, so taps anywhere in the padded row
            // count.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The clickable lambda takes no parameter, so `it` here is still the
                        // forEach environment.
                        onEnvironmentClick(it)
                    }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The environment's class name serves as its label
                Text(
                    text = it::class.java.simpleName,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyLarge
                )
                // This comparison uses equals, so every entry equal to currentEnvironment gets a
                // check, not just one.
                if (it == info.currentEnvironment) {
                    Icon(
                        imageVector = Icons.Default.CheckCircle,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
        }
    }
}

@Preview()
@Composable
private fun PreviewEnvironmentListView() {
    OblenoTheme {
        // The callback is a no-op, so taps in the preview do nothing.
        EnvironmentListView(
            DevSettingsInfo.default(),
            {}
        )
    }
}
