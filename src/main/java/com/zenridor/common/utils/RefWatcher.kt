/*
 * Accepts released objects, such as closed scopes, with an optional reason.
 */
package com.zenridor.common.utils

interface RefWatcher {
    fun watchRef(obj: Any?, reason: String? = null)
}
