package com.obleno.app.feature.welcome.presentation.ui

import androidx.compose.runtime.Composable

// Renders Content with a no-op event handler
internal val welcomeScreenContent = @Composable {
    // Events are dropped here, so clicks never reach a view model.
    Content(onEvent = {})
}
