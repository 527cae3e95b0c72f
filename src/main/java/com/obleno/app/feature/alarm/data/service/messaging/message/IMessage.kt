/*
 * Sealed root of the push message types, so a when over them can be exhaustive.
 */
package com.obleno.app.feature.alarm.data.service.messaging.message

sealed interface IMessage
