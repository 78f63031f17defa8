/*
 * Holds the id of the invoice for the details screen to show; @Parcelize generates its Parcelable
 * code.
 */
package com.zenridor.feature.invoicedetails.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InvoiceDetailsScreenParams(
    val invoiceId: String,
) : Parcelable
