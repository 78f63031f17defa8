/*
 * Computes an invoice's tax in three steps. taxPercent turns the stored percent into a rate.
 * taxableAmount takes the taxed items less their share of the invoice discount. taxAbsolute
 * applies the rate in the way the tax type requires.
 */
package com.zenridor.domain.invoices.entity.invoice

import com.zenridor.common.utils.financialRounding
import com.zenridor.common.utils.financialScale
import com.zenridor.common.utils.isPositive
import com.zenridor.common.utils.percentageToDecimal
import com.zenridor.common.utils.taxDecimalPercentageScale
import com.zenridor.domain.invoices.entity.catalog.total
import java.math.BigDecimal

/**
 * The tax rate as a fraction: a 20% tax gives 0.2. Zero without a tax or with a rate that is not
 * positive.
 */
val Invoice.taxPercent: BigDecimal
    get() = tax?.percentValue
        ?.takeIf { it.isPositive }
        ?.percentageToDecimal(taxDecimalPercentageScale)
        ?: BigDecimal.ZERO

/**
 * Sum of the taxed items after their share of the invoice discount, which is spread over the
 * items in proportion to their totals.
 */
private val Invoice.taxableAmount: BigDecimal
    get() {
        // Sums the totals of the taxed items only; each total is already at financial scale.
        val taxed = items.filter { it.isTaxApplied }.fold(BigDecimal.ZERO) { acc, item -> acc + item.total }
        val subtotal = subtotal
        // Without a positive subtotal there is nothing to spread the discount over, and the
        // division below needs a divisor that is not zero.
        if (!subtotal.isPositive) return BigDecimal.ZERO

        // With taxed items of 60, a subtotal of 100 and a discount of 10, the taxable amount is 60
        // − 10·60/100 = 54.
        return taxed - (discountAbsolut * taxed).divide(subtotal, financialScale, financialRounding)
    }

/**
 * The tax amount. EXCLUSIVE tax is the rate applied to the taxable amount; INCLUSIVE tax is the
 * part of the taxable amount that is tax, so 120 at 20% holds 20.
 */
val Invoice.taxAbsolute: BigDecimal
    get() {
        // Without a tax on the invoice there is no tax, whatever the items are.
        val type = tax?.type ?: return BigDecimal.ZERO
        val rate = taxPercent
        if (!rate.isPositive) return BigDecimal.ZERO

        val taxable = taxableAmount
        return when (type) {
            // A taxable amount of 54 at 20% gives 10.8 before scaling.
            TaxType.EXCLUSIVE -> (taxable * rate).financialScale()
            // At 10%, 110 contains 110·0.1/1.1 = 10 of tax.
            TaxType.INCLUSIVE -> (taxable * rate).divide(BigDecimal.ONE + rate, financialScale, financialRounding)
                .financialScale()
        }
    }

/**
 * Stripping zeros makes 20.00 and 20 equal when taxes are compared.
 */
fun Tax.withStripZeros(): Tax = copy(percentValue = percentValue.stripTrailingZeros())
