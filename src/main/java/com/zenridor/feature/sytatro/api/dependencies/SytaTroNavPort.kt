/*
 * Sharing and navigation hooks: link sharing returns a Boolean and String pair, and file sharing
 * returns a Boolean.
 */
package com.zenridor.feature.sytatro.api.dependencies

import android.net.Uri
import com.zenridor.common.utils.navigation.Route

interface SytaTroNavPort {

    fun shareInvoiceLinkIntent(phone: String?, emailText: String): Pair<Boolean, String>

    fun shareInvoiceIntent(fileUri: Uri?, emailText: String?): Boolean

    fun paywallRoute(): Route
}
