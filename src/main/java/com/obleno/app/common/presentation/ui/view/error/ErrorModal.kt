package com.obleno.app.common.presentation.ui.view.error

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.obleno.app.R
import com.obleno.app.common.presentation.ui.theme.OblenoTheme
import com.obleno.app.common.presentation.ui.view.button.Button

/**
 * Composable to display errors in a modal.
 * If no error is present nothing is rendered over the context.
 *
 * @param error [Throwable] to display or null to do not display anything.
 * @param onDismiss callback to inform dismiss button is pressed.
 */
@Composable
fun ErrorModal(
    error: Throwable?,
    onDismiss: () -> Unit,
) {
    // With null no dialog is composed. The dialog stays until the caller clears the error,
    // typically inside onDismiss.
    if (error == null) return
    // Back press, outside tap and the OK button all call onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                text = stringResource(R.string.error_modal_ok_button),
                onClick = onDismiss
            )
        },
        title = {
            Text(text = stringResource(R.string.error_modal_title))
        },
        text = {
            val message = error.message
                ?: stringResource(R.string.error_modal_message_default)
            Text(text = message)
        },
        shape = RoundedCornerShape(14.dp),
    )
}

@Preview(backgroundColor = 0xFF000000, showBackground = true)
@Composable
private fun PreviewErrorModal() {
    OblenoTheme {
        // Error() has no message, so this preview shows the default message string.
        ErrorModal(
            error = Error(),
            onDismiss = {},
        )
    }
}
