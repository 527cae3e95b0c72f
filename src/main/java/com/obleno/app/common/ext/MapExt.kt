/*
 * Builds a map without the null values, so (a to 1, b to null) gives {a=1}.
 */
package com.obleno.app.common.ext

fun <T> mapOfNotNull(vararg pairs: Pair<T, Any?>): Map<T, Any> = pairs
    .mapNotNull { (key, value) -> value?.let { key to it } }
    .toMap()
