/*
 * Declares a suspending call that reports the current alarm status as a Result.
 */
package com.obleno.app.feature.mainnavigation.domain.usecase

import com.obleno.app.feature.alarm.domain.model.AlarmStatus

/** Get the current [AlarmStatus]. */
interface GetAlarmStatusUseCase {
    suspend operator fun invoke(): Result<AlarmStatus>
}
