package payments

import java.math.BigDecimal
import java.util.Currency

/**
 * A total in one currency; totals in different currencies are never added together.
 */
data class PaymentItem(val amount: BigDecimal, val currency: Currency)
