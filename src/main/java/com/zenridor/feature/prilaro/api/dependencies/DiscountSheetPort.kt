/*
 * Provides composable sheets for editing a discount or a tax. isNew tells a fresh entry from an
 * existing one, and onConfirm takes a nullable result. The discount sheet also gets an optional
 * currency code.
 */
package com.zenridor.feature.prilaro.api.dependencies

import androidx.compose.runtime.Composable
import com.zenridor.domain.invoices.entity.invoice.Discount
import com.zenridor.domain.invoices.entity.invoice.Tax

interface DiscountSheetPort {
    @Composable
    fun DiscountSheet(
        isNew: Boolean,
        discount: Discount?,
        currencyCode: String?,
        onConfirm: (Discount?) -> Unit,
        onDismiss: () -> Unit,
    )

    @Composable
    fun TaxesSheet(
        isNew: Boolean,
        tax: Tax?,
        onConfirm: (Tax?) -> Unit,
        onDismiss: () -> Unit,
    )
}
