package com.obleno.app.common.presentation.ui.view.button

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.ImageVector
import com.obleno.app.common.presentation.ui.imagevector.icNext

@Suppress("ComposableLambdaParameterNaming", "ComposableNamingTooling")
internal object `ComposableSingletons$ButtonKt` {
    /**
     * Sample lambda that renders the Button variants in one horizontally centered column. Every
     * onClick is an empty lambda, so tapping does nothing.
     */
    internal val `lambda$314863772`: @Composable (() -> Unit) =
        @Composable {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Button(
                    text = "Enabled",
                    onClick = {},
                    icon = ImageVector.icNext,
                )
                Button(
                    text = "Disabled",
                    onClick = {},
                    icon = ImageVector.icNext,
                    enabled = false,
                )
                Button(
                    text = "Secondary",
                    onClick = {},
                    icon = ImageVector.icNext,
                    style = ButtonStyle.SECONDARY,
                )
                Button(
                    text = "Tertiary",
                    onClick = {},
                    icon = ImageVector.icNext,
                    style = ButtonStyle.TERTIARY,
                )
                Button(
                    text = "With Icon",
                    onClick = {},
                    icon = ImageVector.icNext,
                )
                Button(
                    text = "Large",
                    onClick = {},
                    icon = ImageVector.icNext,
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
