/*
 * Holds the Android Context passed in at construction and declares nothing else.
 */
package app.landing

import android.content.Context

class BootstrapHelper(
    val context: Context
)
