/*
 * Holds an Android Context in a single public property.
 */
package app.currency

import android.content.Context

class ScreenContext(val context: Context)
