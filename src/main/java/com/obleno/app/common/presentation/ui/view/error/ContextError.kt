/*
 * Shows a full-area error state with a fixed icon, title, message and retry button, or nothing
 * when no error is given. Only the null check reads the error; its contents never reach the
 * screen. Retry presses go straight to the caller's onRetry.
 */
package com.obleno.app.common.presentation.ui.view.error

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.obleno.app.R
import com.obleno.app.common.presentation.ui.imagevector.IcError
import com.obleno.app.common.presentation.ui.imagevector.IcLoading
import com.obleno.app.common.presentation.ui.theme.OblenoTheme
import com.obleno.app.common.presentation.ui.theme.textPrimary
import com.obleno.app.common.presentation.ui.view.button.Button

/**
 * Composable that displays the error above replacing previous context (UIState).
 * If no error is present nothing is rendered over the context.
 *
 * @param error [Throwable] to display or null to do not display anything.
 * @param onRetry callback to inform retry button is pressed.
 * @param modifier optional [Modifier] for this component.
 */
@Composable
fun ContextError(
    error: Throwable?,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Returning before any layout means a null error emits no Column at all, so nothing takes
    // space or covers the context.
    if (error == null) return
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This spacer and the one before the button split the column's leftover height equally, so
        // the icon and texts sit between the top and the button, which stays at the bottom edge.
        Spacer(modifier = Modifier.weight(1f))
        Icon(
            imageVector = ImageVector.IcError,
            contentDescription = null,
            modifier = Modifier.size(128.dp),
            tint = Color.White,
        )
        // The localized title is uppercased at render time, and its line height works out to 20 ×
        // 1.2 = 24sp.
        Text(
            text = stringResource(R.string.context_error_title).uppercase(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            color = Color.textPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp * 1.2f,
        )

        // The message's line height works out to 16 × 1.28 = 20.48sp.
        Text(
            text = stringResource(R.string.context_error_message),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            color = Color.textPrimary,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            lineHeight = 16.sp * 1.28f,
        )
        Spacer(modifier = Modifier.weight(1f))
        // The button fills the column width and passes onRetry through unchanged as its click
        // handler.
        Button(
            text = stringResource(R.string.context_error_retry_button),
            onClick = onRetry,
            modifier = Modifier.fillMaxWidth(),
            icon = ImageVector.IcLoading,
        )
    }
}

/**
 * The preview passes a non-null Error() so the content renders, on a black background that matches
 * the white icon tint.
 */
@Preview(backgroundColor = 0xFF000000, showBackground = true)
@Composable
private fun PreviewContextError() {
    OblenoTheme {
        ContextError(
            error = Error(),
            onRetry = {},
            modifier = Modifier.fillMaxWidth()
        )
    }
}
