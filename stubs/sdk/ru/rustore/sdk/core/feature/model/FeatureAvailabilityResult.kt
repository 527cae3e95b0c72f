// Stand-in for the RuStore SDK availability result, which no registry here serves: sealed with
// exactly the two cases the app's exhaustive `when` handles.
package ru.rustore.sdk.core.feature.model

sealed class FeatureAvailabilityResult {

    data object Available : FeatureAvailabilityResult()

    data class Unavailable(val cause: Throwable) : FeatureAvailabilityResult()
}
