package com.obleno.app.init

import android.content.Context
import androidx.startup.Initializer

/**
 * Entry initializer that runs TimberInitializer first, then KoinInitializer
 */
class AppInitializer : Initializer<Unit> {
    override fun create(context: Context) = Unit
    /**
     * Nothing is created here. This initializer only exists to trigger the listed ones.
     */
    override fun dependencies() = listOf(TimberInitializer::class.java, KoinInitializer::class.java)
}
