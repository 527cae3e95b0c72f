/*
 * Holds one composable lambda that stacks a Button per variant in a column, so style, size,
 * enabled state and icon can be checked one above another.
 */
package com.obleno.app.common.presentation.ui.view.button

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.ImageVector
import com.obleno.app.common.presentation.ui.imagevector.IcNext

/**
 * The suppressions switch off naming checks that would flag a composable lambda stored as a
 * property.
 */
@Suppress("ComposableLambdaParameterNaming", "ComposableNamingTooling")
internal object ComposableSingletonsButtonKt {
    /**
     * Sample lambda that renders the Button variants in one horizontally centered column. Every
     * onClick is an empty lambda, so tapping does nothing.
     */
    internal val buttonSamples: @Composable (() -> Unit) =
        @Composable {
            // The Column is as wide as its widest child, so CenterHorizontally centres the
            // narrower buttons under it.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Uses the defaults for style, size and enabled, giving the baseline the other
                // samples are compared against.
                Button(
                    text = "Enabled",
                    onClick = {},
                    icon = ImageVector.IcNext,
                )
                // enabled = false is the only change from the baseline.
                Button(
                    text = "Disabled",
                    onClick = {},
                    icon = ImageVector.IcNext,
                    enabled = false,
                )
                // Only the style differs from the baseline.
                Button(
                    text = "Secondary",
                    onClick = {},
                    icon = ImageVector.IcNext,
                    style = ButtonStyle.SECONDARY,
                )
                // Only the style differs from the baseline.
                Button(
                    text = "Tertiary",
                    onClick = {},
                    icon = ImageVector.IcNext,
                    style = ButtonStyle.TERTIARY,
                )
                // Passes the same arguments as the baseline apart from its text.
                Button(
                    text = "With Icon",
                    onClick = {},
                    icon = ImageVector.IcNext,
                )
                // Only the size differs from the baseline.
                Button(
                    text = "Large",
                    onClick = {},
                    icon = ImageVector.IcNext,
                    size = ButtonSize.LARGE,
                )
                // No icon is passed here, so this sample uses Button's default for icon.
                Button(
                    text = "Primary Danger",
                    onClick = {},
                    style = ButtonStyle.PRIMARY_DANGER,
                )
            }
        }
}
