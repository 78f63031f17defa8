package com.zenridor.common.utils.locale

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import java.util.Locale

/**
 * A helper object used to display different tax name depending on country selected using default system
 * language.
 *
 * Example of GB tax:
 * <code>
 * TaxName.taxName // Output is "VAT"
 * </code>
 */
object TaxName {
    private const val VAT_TAX_NAME = "VAT"
    private const val GST_TAX_NAME = "GST"
    private const val DEFAULT_TAX_NAME = "Tax"

    /**
     * Country codes are matched exactly against the locale's region, so a locale with no region
     * falls through to the generic name.
     */
    private val VAT_TAX_COUNTRIES = listOf("GB", "ES", "PT", "FR", "DE", "CN", "BR", "AR")
    private val GST_TAX_COUNTRIES  = listOf("CA", "AU")

    /**
     * Recomputed on every read, so a change of system language shows up without restarting.
     */
    val taxName: String
        get() {
            return if (VAT_TAX_COUNTRIES.contains(locale.country)) {
                VAT_TAX_NAME
            } else if (GST_TAX_COUNTRIES.contains(locale.country)) {
                GST_TAX_NAME
            } else {
                DEFAULT_TAX_NAME
            }
        }

    private val locale : Locale
        get() = Resources.getSystem().configuration.let {
            // First entry of the system locale list wins; a missing entry falls back to the JVM
            // default locale.
            ConfigurationCompat.getLocales(it)[0] ?: Locale.getDefault()
        }
}
