/*
 * Wraps a decoded AlarmResource so it can be returned as an IMessage.
 */
package com.obleno.app.feature.alarm.data.service.messaging.message

import com.obleno.app.common.data.remote.resource.AlarmResource

data class AlarmMessage(
    val alarm: AlarmResource
) : IMessage
