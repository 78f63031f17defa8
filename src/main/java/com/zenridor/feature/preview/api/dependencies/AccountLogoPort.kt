/*
 * Supplies an account logo as a Flow whose element type is left unspecified.
 */
package com.zenridor.feature.preview.api.dependencies

import kotlinx.coroutines.flow.Flow

interface AccountLogoPort {
  fun observeLogo(): Flow<*>
}
