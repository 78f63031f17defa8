/*
 * Wraps an Android Context in a single typed value that can be passed around.
 */
package invoice.sharing.ui

import android.content.Context

class SharingContextHolder(val context: Context)
