/*
 * Holds reusable composable lambdas for the pin code input and its title. Two samples keep the pin
 * in remembered state that starts at "12" and write each change back through the change callback.
 * They differ only in the last argument: one passes an empty lambda and the other passes null.
 * Each sample also has a wrapper that draws it on a Surface.
 */
package com.obleno.app.common.presentation.ui.view.pincode

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object ComposableSingletons {
    /**
     * Because the pin is held in remembered state, entered digits survive recomposition instead of
     * resetting to "12".
     */
    internal val pinCodeInputSample: @Composable () -> Unit = {
        val pin = remember { mutableStateOf("12") }

        PinCodeInput("Enter pin code", pin.value, { pin.value = it }, {})
    }
    /**
     * The sample lambda is passed straight in as the Surface content, so the same input is drawn
     * over the surface background.
     */
    internal val pinCodeInputOnSurface: @Composable () -> Unit = {
        Surface(content = pinCodeInputSample)
    }
    /**
     * Same as the sample above, except that null replaces the empty lambda as the last argument.
     */
    internal val pinCodeInputWithoutLogoutSample: @Composable () -> Unit = {
        val pin = remember { mutableStateOf("12") }

        PinCodeInput("Enter pin code", pin.value, { pin.value = it }, null)
    }
    internal val pinCodeInputWithoutLogoutOnSurface: @Composable () -> Unit = {
        Surface(content = pinCodeInputWithoutLogoutSample)
    }

    // Content of the animated title: one centered line per target title
    internal val animatedTitle: @Composable AnimatedContentScope.(String) -> Unit = { targetTitle ->
        Text(
            text = targetTitle,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge
        )
    }
}
