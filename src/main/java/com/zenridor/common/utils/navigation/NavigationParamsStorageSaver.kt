/*
 * Converts navigation parameter storage to and from a list of parcelable key-value entries so
 * Compose saveable state can keep it across recreation. Save wraps each pair in Params; restore
 * rebuilds a mutable map, keeping the last value for a repeated key.
 */
package com.zenridor.common.utils.navigation

import android.os.Parcelable

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

import kotlinx.parcelize.Parcelize

class NavigationParamsStorageSaver : Saver<NavigationParamsStorage, ArrayList<Parcelable>> {

    @Parcelize
    class Params(val key: String, val value: Parcelable) : Parcelable

    override fun restore(value: ArrayList<Parcelable>): NavigationParamsStorage = NavigationParamsStorage(
        value.associateBy(keySelector = { params -> (params as Params).key }) { params -> (params as Params).value }
            .toMutableMap(),
    )

    override fun SaverScope.save(value: NavigationParamsStorage): ArrayList<Parcelable> = ArrayList<Parcelable>().apply {
        addAll(
            elements = value.values
                .map { (key, value) -> Params(key, value) },
        )
    }
}
