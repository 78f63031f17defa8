/*
 * Holds one Android Context and exposes it through the read-only context property.
 */
package app.onboarding

import android.content.Context

class AppContextHolder(val context: Context)
