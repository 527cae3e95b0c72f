/*
 * Runs MainActivity with a backend rule started first, checks the app's wiring (App class, two
 * Timber trees, file logging, Koin) and that the welcome screen shows the select-regions button
 * text.
 */
package com.obleno.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.obleno.app.common.util.TimberFileTree
import com.obleno.app.host.BackendRule
import com.obleno.app.host.DeviceRunner
import com.obleno.app.host.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.GraphicsMode
import timber.log.Timber
import java.io.File

/**
 * Also the README's start command: with the backend stand-in running, it prints the first
 * screen's texts and saves it as target/start-screen.png.
 */
@RunWith(DeviceRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    /**
     * order = 0 makes the backend rule wrap the compose rule, so the backend is up before the
     * activity starts.
     */
    @get:Rule(order = 0)
    val backendRule = BackendRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnWelcomeWithNoStoredUser() {
        assertTrue(rule.activity.application is App)
        assertEquals(2, Timber.treeCount)
        Timber.i("started")
        // The line has to reach the file before readText runs, so this fails if the file tree
        // writes it later.
        assertTrue(TimberFileTree.logsFile(rule.activity).readText().contains("I started"))
        assertTrue(GlobalContext.getOrNull() != null)

        val texts = rule.texts()
        println("First screen: " + texts.joinToString(" | "))
        // The string is upper-cased before the lookup, so the button is expected to render its
        // label in capitals.
        assertTrue(rule.activity.getString(R.string.welcome_select_regions_button).uppercase() in texts)

        val root = rule.activity.window.decorView
        // Draws the decor view at its current size into an ARGB_8888 bitmap; the NATIVE graphics
        // mode makes this produce real pixels.
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(screen))
        // PNG is lossless, so quality 100 has no effect; the target directory must already exist
        // relative to the working directory.
        File("target/start-screen.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
