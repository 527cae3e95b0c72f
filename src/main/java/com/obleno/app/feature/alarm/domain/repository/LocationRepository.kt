/*
 * Location source controlled by start and stop, read synchronously as a Float pair.
 */
package com.obleno.app.feature.alarm.domain.repository

interface LocationRepository {
    fun start()
    fun stop()
    fun currentLocation(): Pair<Float, Float>
}
