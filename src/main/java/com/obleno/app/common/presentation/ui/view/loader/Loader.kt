/*
 * Loader draws an accent-coloured spinner; LoaderOverlay fills the available space and centres it,
 * optionally dimming and swallowing taps on what lies beneath.
 */
package com.obleno.app.common.presentation.ui.view.loader

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.obleno.app.common.presentation.ui.theme.accent

@Composable
fun Loader(modifier: Modifier = Modifier) {
    CircularProgressIndicator(modifier = modifier, color = Color.accent)
}

/**
 * A centred loader while isLoading; with showNoAccessibility the content below is dimmed and
 * can't be reached until loading ends.
 */
@Composable
fun LoaderOverlay(isLoading: Boolean, showNoAccessibility: Boolean = false) {
    // Returning early means no Box is composed at all when not loading.
    if (!isLoading) return
    // An empty clickable with null indication consumes taps with no ripple; remember keeps one
    // interaction source across recompositions.
    val blocking = if (showNoAccessibility) {
        Modifier
            .background(Color.Black.copy(alpha = 0.5f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { }
    } else {
        Modifier
    }
    // Without blocking the box has no click handler of its own, so it only centres the spinner.
    Box(modifier = Modifier.fillMaxSize().then(blocking), contentAlignment = Alignment.Center) {
        Loader()
    }
}
