/*
 * Parcelable screen input, handed to the view model through Koin parameters.
 */
package com.zenridor.feature.sytatro.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
public data class SytaTroScreenParams(
  val invoiceId: String,
  val source: String,
) : Parcelable
