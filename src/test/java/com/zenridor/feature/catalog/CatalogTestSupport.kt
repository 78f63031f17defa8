/*
 * Provides shared waiting and wiring helpers for the catalog tests. The Compose helpers poll the
 * semantics tree for up to a minute. viewModelOf builds a view model from the global Koin
 * container. awaitMain and collected drive Robolectric's main looper by hand, so call collected
 * before dispatching and then awaitMain, because emissions only reach the list while the looper
 * runs.
 */
package com.zenridor.feature.catalog

import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Shadows.shadowOf

/** Waits until a node shows [text] (exactly) and returns it. */
fun ComposeTestRule.awaitText(text: String): SemanticsNodeInteraction {
    // On timeout the whole semantics tree is printed before the failure is rethrown, so the log
    // shows what was on screen.
    runCatching { waitUntil(60_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() } }
        .onFailure { println(onRoot().printToString()); throw it }
    // When several nodes show the text, the first one found is returned.
    return onAllNodesWithText(text)[0]
}

/** Waits until no node shows [text]. */
fun ComposeTestRule.awaitGone(text: String) {
    waitUntil(60_000) { onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }
}

/** The text field labelled [label]. */
fun ComposeTestRule.field(label: String): SemanticsNodeInteraction {
    // Only nodes that accept text input are matched, so a plain label elsewhere with the same
    // words is never returned.
    waitUntil(60_000) { onAllNodes(hasSetTextAction() and hasText(label)).fetchSemanticsNodes().isNotEmpty() }
    return onAllNodes(hasSetTextAction() and hasText(label))[0]
}

/**
 * A view model as the app's Koin module builds it, for the given screen [params], with a fresh
 * SavedStateHandle (a new screen).
 */
inline fun <reified VM : ViewModel> viewModelOf(params: Any): VM =
    GlobalContext.get().get { parametersOf(params, SavedStateHandle()) }

/** Runs the main looper, where stores and view models work, until [condition] holds. */
fun awaitMain(condition: () -> Boolean) {
    // The deadline is one minute of wall-clock time, the same limit as the Compose waits.
    val deadline = System.currentTimeMillis() + 60_000
    while (true) {
        // Robolectric's main looper does not run on its own in tests; idle() runs every task
        // queued on it so far.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < deadline) { "timed out" }
        // The short sleep gives work on other threads time to post its results back before the
        // next idle.
        Thread.sleep(5)
    }
}

/** Everything [flow] emits from now on, collected for as long as this view model lives. */
fun <T> ViewModel.collected(flow: Flow<T>): List<T> {
    val values = mutableListOf<T>()
    // The collector is launched in viewModelScope, so it stops when the view model is cleared. The
    // list is appended only from this main-thread collector.
    viewModelScope.launch { flow.collect { values += it } }
    // Running the looper starts the collector before returning, so emissions after this call are
    // caught.
    shadowOf(Looper.getMainLooper()).idle()
    return values
}
