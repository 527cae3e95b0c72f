/*
 * Defines a closed catalogue of analytics events, each pairing a fixed snake_case name with a map
 * of parameters built from its constructor values. Events are grouped by feature inside plain
 * nested objects that act only as namespaces, while the events themselves are data classes or data
 * objects extending TrackEvent. Callers build an event and read name and params, and because the
 * hierarchy is sealed, a when over TrackEvent subtypes can be exhaustive.
 */
package com.obleno.app.common.analytics

import com.obleno.app.common.ext.mapOfNotNull

/**
 * params defaults to an empty map, so events with no fields pass only a name. Values are typed as
 * non-null Any, so a value may be a String, a Boolean or a Set, as the events below show.
 */
sealed class TrackEvent(
    val name: String,
    val params: Map<String, Any> = emptyMap()
) {
    /**
     * Onboarding, Alarm and the other groups are plain objects, not TrackEvent subtypes. For
     * example, TrackEvent.Onboarding.AllowStep("x") yields name "onboarding_allow_step" and params
     * {step=x}.
     */
    object Onboarding {

        data class AllowStep(val step: String) :
            TrackEvent(
                "onboarding_allow_step",
                mapOf(
                    "step" to step
                )
            )

        data class SkipStep(val step: String) :
            TrackEvent(
                "onboarding_skip_step",
                mapOf(
                    "step" to step
                )
            )
    }

    object Alarm {

        data class Started(val id: String) :
            TrackEvent(
                "alarm_started",
                mapOf(
                    "id" to id
                )
            )

        /**
         * Read adds a further level, so Alarm.Read.Started and Alarm.Started are distinct classes
         * reporting "alarm_read_started" and "alarm_started", both keyed by "id".
         */
        object Read {

            data class Started(val id: String) :
                TrackEvent(
                    "alarm_read_started",
                    mapOf(
                        "id" to id
                    )
                )

            data class Completed(val id: String) :
                TrackEvent(
                    "alarm_read_completed",
                    mapOf(
                        "id" to id
                    )
                )

            /**
             * message is nullable but params only holds non-null values, so mapOfNotNull is used
             * here instead of mapOf. id is never null.
             */
            data class Failed(val id: String, val message: String?) :
                TrackEvent(
                    "alarm_read_failed",
                    mapOfNotNull(
                        "id" to id,
                        "message" to message
                    )
                )
        }
    }

    object MessagingService {

        /**
         * Param keys such as "message_type" are literal strings, so renaming the camelCase
         * property does not change the reported key.
         */
        data class MessageHandled(val service: String, val messageType: String) :
            TrackEvent(
                "messaging_service_message_handled",
                mapOf(
                    "service" to service,
                    "message_type" to messageType
                )
            )

        data class MessageReceived(val service: String) :
            TrackEvent(
                "messaging_service_message_received",
                mapOf(
                    "service" to service
                )
            )

        data class TokenUpdated(val service: String) :
            TrackEvent(
                "messaging_service_token_updated",
                mapOf(
                    "service" to service
                )
            )
    }

    object AnonymousAuth {

        /**
         * Data objects carry no fields and keep the default empty params. As singletons, they
         * compare equal by identity, and their generated toString is their simple name.
         */
        data object Started :
            TrackEvent("anonymous_auth_started")

        data object Completed :
            TrackEvent("anonymous_auth_completed")

        data class Failed(val message: String?) :
            TrackEvent(
                "anonymous_auth_failed",
                mapOfNotNull(
                    "message" to message
                )
            )
    }

    object AnonymousAuthRequest {

        data object Started :
            TrackEvent("anonymous_auth_request_started")

        data object Completed :
            TrackEvent("anonymous_auth_request_completed")

        data class Failed(val message: String?) :
            TrackEvent(
                "anonymous_auth_request_failed",
                mapOfNotNull(
                    "message" to message
                )
            )
    }

    object Regions {

        /**
         * isOnboarding goes into params as a Boolean value, not a string.
         */
        data class LoadStarted(val isOnboarding: Boolean) :
            TrackEvent(
                "regions_load_started",
                mapOf(
                    "is_onboarding" to isOnboarding
                )
            )

        data object LoadCompleted :
            TrackEvent("regions_load_completed")

        data class LoadFailed(val message: String?) :
            TrackEvent(
                "regions_load_failed",
                mapOfNotNull(
                    "message" to message
                )
            )

        /**
         * The whole Set<String> is stored as a single value under "regions". This class does not
         * flatten it into separate entries.
         */
        data class SubscribeStarted(val regions: Set<String>) :
            TrackEvent(
                "regions_subscribe_started",
                mapOfNotNull(
                    "regions" to regions
                )
            )

        data class SubscribeCompleted(val regions: Set<String>) :
            TrackEvent(
                "regions_subscribe_completed",
                mapOfNotNull(
                    "regions" to regions
                )
            )

        data class SubscribeFailed(val message: String?) :
            TrackEvent(
                "regions_subscribe_failed",
                mapOfNotNull(
                    "message" to message
                )
            )
    }

}
