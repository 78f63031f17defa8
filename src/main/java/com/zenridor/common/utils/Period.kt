/*
 * Parcelable pairing of an integer count with a PeriodUnit.
 */
package com.zenridor.common.utils

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Period(val value: Int, val unit: PeriodUnit) : Parcelable
