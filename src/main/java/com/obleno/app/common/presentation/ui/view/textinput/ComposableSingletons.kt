/*
 * Holds reusable composable lambdas that show TextInput configurations stacked in a horizontally
 * centered column, plus a wrapper that draws that column on a Surface.
 */
package com.obleno.app.common.presentation.ui.view.textinput

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object ComposableSingletons {
    /**
     * Every input gets a no-op change callback, so its fixed value stays as given.
     */
    internal val textInputSamples: @Composable () -> Unit = {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            TextInput(
                label = "Email",
                value = "email", onValueChange = {}
            )
            // This input has an empty value and a placeholder but no label.
            TextInput(
                value = "", onValueChange = {},
                placeholder = "Placeholder"
            )
            // This input has the password type and a placeholder instead of a label.
            TextInput(
                placeholder = "Password",
                value = "password", onValueChange = {},
                type = TextInputType.PASSWORD
            )
        }
    }
    /**
     * The column lambda is passed directly as the Surface content.
     */
    internal val textInputSamplesOnSurface: @Composable () -> Unit = {
        Surface(content = textInputSamples)
    }
}
