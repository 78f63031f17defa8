/*
 * One class satisfies two DiscountSheetPort interfaces: the item editor's, and prilaro's imported
 * under an alias. Each override wraps its arguments into the discount editor's params type and
 * renders that feature's sheet. It passes the save and cancel callbacks straight through.
 */
package app.invoice.sheets

import androidx.compose.runtime.Composable
import com.zenridor.domain.invoices.entity.invoice.Discount
import com.zenridor.domain.invoices.entity.invoice.Tax
import com.zenridor.feature.discounteditor.api.DiscountSheet
import com.zenridor.feature.discounteditor.api.DiscountSheetParams
import com.zenridor.feature.discounteditor.api.TaxesSheet
import com.zenridor.feature.discounteditor.api.TaxesSheetParams
import com.zenridor.feature.itemeditor.api.dependencies.DiscountSheetPort
import com.zenridor.feature.prilaro.api.dependencies.DiscountSheetPort as InvoiceDiscountSheetPort

class DiscountAndTaxSheetAdapter : DiscountSheetPort, InvoiceDiscountSheetPort {
    @Composable
    override fun DiscountSheet(
        isEnabled: Boolean,
        discount: Discount?,
        discountId: String?,
        onSave: (Discount?) -> Unit,
        onCancel: () -> Unit
    ) {
        // Resolves to the imported top-level DiscountSheet, not this member, because the argument
        // lists differ.
        DiscountSheet(
            DiscountSheetParams(isEnabled, discount, discountId),
            onSave, onCancel
        )
    }

    @Composable
    override fun TaxesSheet(
        isEnabled: Boolean,
        tax: Tax?,
        onSave: (Tax?) -> Unit,
        onCancel: () -> Unit
    ) {
        TaxesSheet(
            TaxesSheetParams(isEnabled, tax),
            onSave, onCancel
        )
    }
}
