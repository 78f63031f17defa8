/*
 * Exposes streams of the account text and of a logo that may be null.
 */
package com.zenridor.feature.settings.api.dependencies

import kotlinx.coroutines.flow.Flow as j_2

interface AccountPort {
    fun observeAccount(): j_2<String>
    fun observeLogo(): j_2<String?>
}
