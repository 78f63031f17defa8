/*
 * Declares the composable discount sheet the item editor depends on; onApply receives a nullable
 * Discount, and onDismiss takes no arguments.
 */
package com.zenridor.feature.itemeditor.api.dependencies

import androidx.compose.runtime.Composable
import com.zenridor.domain.invoices.entity.invoice.Discount

interface DiscountSheetPort {
    @Composable
    fun DiscountSheet(
        visible: Boolean,
        discount: Discount?,
        title: String?,
        onApply: (Discount?) -> Unit,
        onDismiss: () -> Unit,
    )
}
