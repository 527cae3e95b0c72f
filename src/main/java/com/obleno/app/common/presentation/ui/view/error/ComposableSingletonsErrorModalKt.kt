/*
 * Keeps two reusable composable lambdas: one renders a Text with the error modal title string
 * resource, and the other shows ErrorModal for a fixed exception whose dismissal does nothing.
 */
package com.obleno.app.common.presentation.ui.view.error

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obleno.app.R

@Suppress("ComposableLambdaParameterNaming", "ComposableNamingTooling")
internal object ComposableSingletonsErrorModalKt {
    internal val errorModalTitle: @Composable (() -> Unit) =
        @Composable {
            // The title is looked up during composition, so the text follows the current locale.
            Text(
                text = stringResource(id = R.string.error_modal_title),
            )
        }

    internal val errorModalSample: @Composable (() -> Unit) =
        @Composable {
            val throwable = Exception("Test error")
            ErrorModal(
                error = throwable,
                onDismiss = {},
            )
        }
}
