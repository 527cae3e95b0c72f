/*
 * Koin helper that returns a Lazy, which resolves the dependency from this scope on first access.
 */
package com.obleno.app.common.ext

import kotlin.LazyThreadSafetyMode
import kotlin.lazy
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * The default NONE mode does no locking, so first access must stay on one thread.
 */
inline fun <reified T : Any> Scope.getLazy(
    qualifier: Qualifier? = null,
    noinline parameters: (() -> ParametersHolder)? = null,
    mode: LazyThreadSafetyMode = LazyThreadSafetyMode.NONE,
): Lazy<T> = lazy(mode = mode) { get(qualifier, parameters) }
