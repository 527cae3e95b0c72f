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
     * The pin is held in remembered state so typed digits survive recomposition; it starts at "12"
     * so the input opens partly filled.
     */
    internal val `lambda$-1687664771`: @Composable () -> Unit = {
        val value1 = remember {
            var initial1 = "12"
            mutableStateOf(initial1)
        }
        val  tmp1 = value1

        PinCodeInput("Enter pin code", tmp1.value, { value1.value = it }, {})
    }
    /**
     * Surface gives the input the theme's background and content color.
     */
    internal val `lambda$1961219256`: @Composable () -> Unit = {
        Surface(content = ComposableSingletons.`lambda$-1687664771`)
    }
    /**
     * Same input as above, but with null instead of an empty lambda as the last argument, showing
     * the variant without that callback.
     */
    internal val `lambda$-2140634835`: @Composable () -> Unit = {
        val value2 = remember {
            var initial2 = "12"
            mutableStateOf(initial2)
        }
        val  tmp1 = value2

        PinCodeInput("Enter pin code", tmp1.value, { value2.value = it }, null)
    }
    internal val `lambda$436119058`: @Composable () -> Unit = {
        Surface(content = ComposableSingletons.`lambda$-2140634835`)
    }

    // Content of the animated title: one centered line per target title
    internal val `lambda$488231402`: @Composable AnimatedContentScope.(String) -> Unit = { targetTitle ->
        Text(
            text = targetTitle,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge
        )
    }
}
