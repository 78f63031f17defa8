/*
 * Reads the first configuration locale, from the locales list on API 24 and above or the
 * deprecated field below it, else the JVM default.
 */
package com.zenridor.common.utils

import android.content.res.Resources
import android.os.Build
import java.util.Locale

val Resources.locale: Locale
    get() = @Suppress("DEPRECATION")
    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) configuration.locales[0] else configuration.locale)
        ?: Locale.getDefault()
