/*
 * Closed set of alarm states: nothing pending, a list of alarms ready to show, or one alarm in
 * progress.
 */
package com.obleno.app.feature.alarm.domain.model

import com.obleno.app.common.domain.model.Alarm

sealed interface AlarmStatus {
    data object Idle : AlarmStatus
    data class ReadyToShow(val alarms: List<Alarm>) : AlarmStatus
    data class InProgress(val alarm: Alarm) : AlarmStatus
}
