/*
 * Parcelable screen arguments holding an optional invoice id.
 */
package com.zenridor.feature.prilaro.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PrilaRoScreenParams(
    val invoiceId: String?,
) : Parcelable
