/*
 * Boolean? helpers: the OrNull variants also return true when the receiver is null.
 */
package com.obleno.app.common.ext

fun Boolean?.isTrueOrNull(): Boolean = this != false
fun Boolean?.isFalseOrNull(): Boolean = this != true
fun Boolean?.isTrue(): Boolean = this == true
fun Boolean?.isFalse(): Boolean = this == false
