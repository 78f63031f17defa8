package com.zenridor.feature.catalog

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString

/** Waits until a node shows [text] (exactly) and returns it. */
fun ComposeTestRule.awaitText(text: String): SemanticsNodeInteraction {
    runCatching { waitUntil(10_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() } }
        .onFailure { println(onRoot().printToString()); throw it }
    return onAllNodesWithText(text)[0]
}

/** Waits until no node shows [text]. */
fun ComposeTestRule.awaitGone(text: String) {
    waitUntil(10_000) { onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }
}

/** The text field labelled [label]. */
fun ComposeTestRule.field(label: String): SemanticsNodeInteraction {
    waitUntil(10_000) { onAllNodes(hasSetTextAction() and hasText(label)).fetchSemanticsNodes().isNotEmpty() }
    return onAllNodes(hasSetTextAction() and hasText(label))[0]
}
