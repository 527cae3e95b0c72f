/*
 * Keeps two reusable composable lambdas: one shows ContextError for a fixed exception with a retry
 * that does nothing, and the other places that same lambda inside a Surface.
 */
package com.obleno.app.common.presentation.ui.view.error

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

@Suppress("ComposableLambdaParameterNaming", "ComposableNamingTooling")
internal object ComposableSingletonsContextErrorKt {
    internal val contextErrorSample: @Composable (() -> Unit) =
        @Composable {
            val throwable = Exception("Test error")
            ContextError(
                error = throwable,
                onRetry = {},
            )
        }

    internal val contextErrorOnSurface: @Composable (() -> Unit) =
        @Composable {
            // Surface supplies its background and content color around the sample.
            Surface(
                content = contextErrorSample,
            )
        }
}
