package com.obleno.app.host

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import org.robolectric.shadows.ShadowLooper

/** The texts on screen (every window), in order, editable ones included. */
fun ComposeTestRule.texts(): List<String> {
    fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            node.children.flatMap(::texts)
    return onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap(::texts)
}

fun ComposeTestRule.dump() = "SCREEN: " + texts().joinToString(" | ")

/** Waits for work that finishes on other threads (network, push tokens), running the main looper meanwhile. */
fun ComposeTestRule.await(timeoutMillis: Long = 30_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "Timed out: " + dump() }
        Thread.sleep(50)
        waitForIdle()
    }
}

/** The same wait without a screen: for services, receivers and push handling. */
fun awaitMain(timeoutMillis: Long = 30_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "Timed out" }
        Thread.sleep(20)
        ShadowLooper.idleMainLooper()
    }
}
