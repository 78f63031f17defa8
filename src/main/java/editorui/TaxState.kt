package editorui

import com.zenridor.domain.invoices.entity.invoice.Tax

/**
 * The open taxes sheet and the tax it starts from (null: none yet).
 */
data class TaxState(
    val taxes: Tax?,
)
