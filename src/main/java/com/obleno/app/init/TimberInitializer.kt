/*
 * Plants two Timber trees, so each log call reaches both the debug tree and the file tree; it
 * declares no prerequisite initializers.
 */
package com.obleno.app.init

import android.content.Context
import androidx.startup.Initializer
import com.obleno.app.common.util.TimberFileTree
import timber.log.Timber

class TimberInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        Timber.plant(Timber.DebugTree())
        Timber.plant(TimberFileTree(context))
    }

    override fun dependencies() = emptyList<Class<out Initializer<*>>>()
}
