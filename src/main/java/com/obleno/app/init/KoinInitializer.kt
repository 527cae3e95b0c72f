/*
 * App Startup initializer that starts Koin with the app's modules, logs only warnings and above,
 * and binds the application context.
 */
package com.obleno.app.init

import android.content.Context
import androidx.startup.Initializer
import com.obleno.app.di.getAppModules
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class KoinInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        startKoin {
            androidLogger(level = Level.WARNING)
            // The application context is bound so injected components don't keep a shorter-lived
            // context alive.
            androidContext(context.applicationContext)
            modules(getAppModules())
        }
    }

    override fun dependencies() = emptyList<Class<out Initializer<*>>>()
}
