/*
 * Draws a full-width horizontal rule in the secondary container colour to separate blocks of
 * settings content. A private preview renders it inside OblenoTheme on a Pixel 6 frame.
 */
package com.obleno.app.feature.settings.presentation.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.obleno.app.common.presentation.ui.theme.OblenoTheme
import com.obleno.app.common.presentation.ui.theme.containerSecondary

@Composable
fun SettingsDivider() {
    // The vertical padding sits outside the line itself, so the divider takes 20 dp above plus 20
    // dp below plus the line's own thickness.
    HorizontalDivider(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp),
        color = Color.containerSecondary,
    )
}

@Preview(device = Devices.PIXEL_6)
@Composable
private fun PreviewSettingsDivider() {
    OblenoTheme {
        SettingsDivider()
    }
}
