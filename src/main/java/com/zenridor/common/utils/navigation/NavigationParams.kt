/*
 * Exposes the per-route Parcelable params store to composition, keeps it across state restoration
 * through its saver, and lets screens read their params as a typed value.
 */
package com.zenridor.common.utils.navigation

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.saveable.rememberSaveable

val LocalNavigationParams = compositionLocalOf { NavigationParamsStorage() }

@Composable
fun rememberNavigationParams(): NavigationParamsStorage = rememberSaveable(
    saver = NavigationParamsStorageSaver(),
    key = "navigation_params_storage"
) { NavigationParamsStorage() }

/**
 * Throws IllegalArgumentException when nothing is stored for the route or the stored value is not
 * of type Params.
 */
@Composable
inline fun <reified Params : Parcelable> routeParams(route: String): Params =
    LocalNavigationParams.current.values[route] as? Params
        ?: throw IllegalArgumentException("Screen requires params")
