package com.obleno.app.host

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onRoot

/** The texts on screen, in order. */
fun ComposeTestRule.texts(): List<String> {
    fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
    return texts(onRoot(useUnmergedTree = true).fetchSemanticsNode())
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
