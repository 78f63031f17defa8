/*
 * Loads the subscription plans for one product id from Play Billing. getAvailableProducts first
 * makes sure the client is connected. Then, under a mutex, it runs QueryProductDetailsAction and
 * turns the ProductsResult into a GetBillingProductsResult. On success it stores the raw product
 * details in the cached products repo, maps every offer to a SubscriptionPlan and orders the plans
 * by their price per 30-day month.
 */
package app.billing2

import app.billing.BillingConnector
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.QueryProductDetailsParams
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.PeriodUnit
import com.zenridor.common.utils.days
import com.zenridor.domain.common.SubscriptionPlan
import com.zenridor.feature.billing.api.ProductsGateway
import com.zenridor.feature.billing.api.entity.GetBillingProductsResult
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.math.BigDecimal
import java.math.RoundingMode

class ProductsGatewayImpl(
    val billingClientHolder: BillingConnector,
    private val cachedProductsRepo: CachedProductsRepo,
    val dispatchers: Dispatchers,
) : ProductsGateway {

    /**
     * Serializes queries so that concurrent calls cannot interleave their writes to the cached
     * products.
     */
    private val mutex = Mutex()

    override suspend fun getAvailableProducts(productId: String): GetBillingProductsResult {
        // The connection check runs before the lock, so a failed connection returns
        // CannotConnectError without waiting on other queries.
        if (!billingClientHolder.ensureConnected()) {
            return GetBillingProductsResult.CannotConnectError
        }
        mutex.withLock {
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(ProductType.SUBS)
                            .build(),
                    ),
                )
                .build()
            val productsResult = QueryProductDetailsAction(this, params).run()
            return when (productsResult) {
                is OkProductsResult -> {
                    val productDetails = productsResult.productDetails
                    // The cache is replaced only on an OK reply; errors and empty replies leave
                    // the previous products in place.
                    cachedProductsRepo.products = productDetails
                    // Offers the mapper rejects are dropped, and plans that cost most per month
                    // come first. A price of 12.00 over a 90-day period gives 12.00 × 30 / 90 =
                    // 4.000000, so it ranks after 9.99 over a 30-day period, which gives 9.990000.
                    val subscriptionsPlans = productDetails
                        .flatMap { productDetail ->
                            val subscriptionOfferDetails =
                                productDetail.subscriptionOfferDetails.orEmpty()
                            subscriptionOfferDetails.mapNotNull { subscriptionOfferDetail ->
                                SubscriptionPlanMapper.toSubscriptionPlan(
                                    productDetail,
                                    subscriptionOfferDetail,
                                )
                            }
                        }
                        .sortedByDescending { it.monthlyAmountInEuro() }
                    GetBillingProductsResult.Ok(subscriptionsPlans)
                }
                is ProductsErrorResult -> GetBillingProductsResult.Error(
                    debugMessage = productsResult.debugMessage,
                    responseCode = productsResult.responseCode,
                )
                NoProductsResult -> GetBillingProductsResult.NoProductsError
            }
        }
    }
}

/**
 * The plan's price spread over 30-day months. Play quotes every offer of a query in the user's
 * one currency, so the amounts compare without conversion.
 */
private fun SubscriptionPlan.monthlyAmountInEuro(): BigDecimal =
    price.value
        .multiply(BigDecimal(PeriodUnit.Month.days()))
        .divide(BigDecimal(period.days()), 6, RoundingMode.HALF_EVEN)
