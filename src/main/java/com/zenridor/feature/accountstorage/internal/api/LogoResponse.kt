/*
 * Decodes the logo payload; url stays null whenever the field is absent.
 */
package com.zenridor.feature.accountstorage.internal.api

import kotlinx.serialization.Serializable

@Serializable
class LogoResponse(val url: String? = null)
