/*
 * Holds a flag, both readable and writable, that switches the debug menu.
 */
package com.zenridor.feature.settings.api.dependencies

interface DebugMenuPort {
    var isDebugMenuEnabled: Boolean
}
