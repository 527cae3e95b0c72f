/*
 * Maps each dispatcher to its standard kotlinx.coroutines counterpart.
 */
package com.obleno.app.common.coroutine.impl

import com.obleno.app.common.coroutine.CoroutineDispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class CoroutineDispatchersImpl : CoroutineDispatchers {
    override val default: CoroutineDispatcher = Dispatchers.Default
    override val io: CoroutineDispatcher = Dispatchers.IO
    override val main: CoroutineDispatcher = Dispatchers.Main
    /**
     * Unlike main, this runs the block at once, with no redispatch, when the caller is already on
     * the main thread.
     */
    override val immediate: CoroutineDispatcher = Dispatchers.Main.immediate
}
