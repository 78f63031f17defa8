/*
 * Context extensions that read the resource locale and find the Activity by recursively unwrapping
 * ContextWrapper base contexts, or return null if there is none.
 */
package com.zenridor.common.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import java.util.Locale

val Context.locale: Locale
    get() = resources.locale

fun Context.getActivity(): Activity? =
    when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.getActivity()
        else -> null
    }
