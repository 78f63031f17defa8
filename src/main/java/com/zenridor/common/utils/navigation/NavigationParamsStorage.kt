/*
 * Holds Parcelable navigation params keyed by route string. A later write for the same route
 * replaces the earlier one.
 */
package com.zenridor.common.utils.navigation

import android.os.Parcelable

class NavigationParamsStorage(
    val values: MutableMap<String, Parcelable> = mutableMapOf(),
)
