/*
 * Defines the closed set of screen destinations as serializable singletons implementing IRoute;
 * only the PIN screens carry data, so their routes differ per user.
 */
package com.obleno.app.navigation

import com.obleno.app.common.domain.model.User
import kotlinx.serialization.Serializable

sealed interface Route: IRoute {
    @Serializable
    data object Welcome : Route

    @Serializable
    data object Auth : Route

    @Serializable
    data object AnonymousAuth : Route

    @Serializable
    data object Regions : Route

    @Serializable
    data object AlarmList : Route

    @Serializable
    data object Settings : Route

    @Serializable
    data object DevSettings : Route

    @Serializable
    data object Home : Route

    /**
     * User must itself be serializable, since the generated serializer for this class encodes it
     * as a nested field.
     */
    @Serializable
    data class SetPin(val user: User) : Route

    @Serializable
    data class CheckPin(val user: User) : Route

    @Serializable
    data object Onboarding : Route

    @Serializable
    data object OnboardingRegions : Route
}
