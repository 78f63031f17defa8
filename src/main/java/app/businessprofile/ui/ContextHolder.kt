/*
 * Wraps one Android Context in a read-only property for passing around.
 */
package app.businessprofile.ui

import android.content.Context

class ContextHolder(
    val context: Context
)
