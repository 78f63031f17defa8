/*
 * Pairs a window with its insets controller, and defines a darkening scrim.
 */
package ui.window

import android.view.View
import android.view.Window
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import view.support.InsetsController

internal val scrimColor: Color = Color(0f, 0f, 0f, 0.3f)
/**
 * Composites the 30% black scrim over a color; for example, white becomes 0.7 in each channel.
 */
internal val offsetMapper: (Color) -> Color = { original -> scrimColor.compositeOver(original) }

internal class WindowHolder(view: View, val window: Window?): WindowState {
	/**
	 * This is null whenever the window is null.
	 */
	val insetsController: InsetsController? = window?.let { InsetsController(view, it) }
}
