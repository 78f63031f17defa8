/*
 * Finds the Window that hosts the current Compose view. A dialog window provided by the parent
 * view comes first. Otherwise it is the window of the Activity reached by unwrapping base
 * contexts, or null when neither exists.
 */
package ui.window

import android.app.Activity
import android.content.ContextWrapper
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider

internal object WindowLookup {

	@Composable
	fun rememberWindowHolder(): WindowHolder {
		val composeView = LocalView.current
		val view = composeView.parent

		val dialogWindow = (view as? DialogWindowProvider)?.window
		// Outside a dialog, unwrap the context until the hosting activity is found
		val window: Window? = dialogWindow ?: run {
			var context = LocalView.current.context
			var activityWindow: Window? = null
			while (true) {
				if (context is Activity) {
					activityWindow = context.window
					break
				} else if (context is ContextWrapper) {
					context = context.baseContext
				} else {
					// A context that is neither an Activity nor a ContextWrapper ends the search
					// and leaves the window null.
					break
				}
			}
			activityWindow
		}

		// Because the key is both the view and the window, recompositions keep the same holder
		// until either one changes.
		return remember(composeView, window) { WindowHolder(composeView, window) }
	}
}
