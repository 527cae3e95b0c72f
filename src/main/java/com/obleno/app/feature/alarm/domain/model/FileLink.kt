/*
 * Value type wrapping a single link string, so equality compares that string.
 */
package com.obleno.app.feature.alarm.domain.model

data class FileLink(
    val link: String,
)
