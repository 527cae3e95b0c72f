/*
 * Use-case contract for starting one alarm, with the outcome reported as a Result.
 */
package com.obleno.app.feature.alarm.domain.usecase

import com.obleno.app.common.domain.model.Alarm

interface StartAlarmUseCase {
    /**
     * Starts the given alarm.
     */
    suspend operator fun invoke(alarm: Alarm): Result<Unit>
}
