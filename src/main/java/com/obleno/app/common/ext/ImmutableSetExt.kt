/*
 * Gives immutable sets a toggle that returns a new set.
 */
package com.obleno.app.common.ext

import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.toImmutableSet

fun <T> ImmutableSet<T>.toggle(element: T): ImmutableSet<T> {
    return run {
        // For example, {1,2}.toggle(2) gives {1} and {1,2}.toggle(3) gives {1,2,3}.
        if (element in this) minus(element)
        else plus(element)
    }.toImmutableSet()
}
