/*
 * Builds a settings card as a full-width rounded column that shows an upper-cased title, an
 * optional description, a SettingsDivider and then the caller's content, in that order. It holds
 * no state, so everything shown comes from its parameters.
 */
package com.obleno.app.feature.settings.presentation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.obleno.app.common.presentation.ui.theme.OblenoTheme
import com.obleno.app.common.presentation.ui.theme.containerPrimary
import com.obleno.app.common.presentation.ui.theme.textPrimary

@Composable
fun SettingsSection(
    title: String,
    description: String? = null,
    content: @Composable () -> Unit,
) {
    // The background is applied before the padding, so the colour and the 4 dp rounded corners
    // cover the 20 dp inset area as well as the children.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(Color.containerPrimary, shape = RoundedCornerShape(4.dp))
                .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title is always upper-cased, so "Title" shows as "TITLE"; its line height is 20 sp ×
        // 1.2 = 24 sp.
        Text(
            text = title.uppercase(),
            modifier =
                Modifier
                    .fillMaxWidth(),
            color = Color.textPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 20.sp * 1.2f,
        )
        // A null description skips this Text, so the divider follows the title directly; an empty
        // string still adds a Text with 10 dp top padding.
        if (description != null) {
            // The line height is 16 sp × 1.28 = 20.48 sp.
            Text(
                text = description,
                modifier =
                    Modifier
                        .padding(top = 10.dp)
                        .fillMaxWidth(),
                color = Color.textPrimary,
                fontSize = 16.sp,
                lineHeight = 16.sp * 1.28f,
            )
        }

        SettingsDivider()

        // The content goes into the centre-aligned column, so children narrower than the card are
        // centred.
        content()
    }
}

@Preview(device = Devices.PIXEL_6)
@Composable
private fun PreviewSettingsSection() {
    OblenoTheme {
        SettingsSection(
            title = "Title",
            description = "Some description.",
        ) {
            Text(
                text = "Content goes here.",
                color = Color.textPrimary,
                fontSize = 20.sp,
            )
        }
    }
}
