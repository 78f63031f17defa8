/*
 * Connects the subscription screens to the store billing client. launchBillingFlow starts a
 * purchase for a plan, observePurchaseResult exposes results of purchases the store reports, and
 * restorePurchase recovers earlier ones. A launch records plan and source in pendingPurchasing
 * before the store UI opens, and the gateway passes itself to the helpers that process, report and
 * restore purchases. Launch and restore first make sure the client is connected, and launching
 * also needs the plan's product details already cached.
 */
package app.billing2

import android.app.Activity
import app.billing.BillingConnector
import app.billing.PurchaseCancelled
import app.billing.PurchaseFailure
import app.billing.PurchaseRejected
import app.billing.PurchaseResult
import app.billing.PurchaseSuccess
import app.billingcodes.billingResponseCodeName
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.PurchaseResult as AnalyticsPurchaseResult
import com.zenridor.common.analytics.events.billingStarted
import com.zenridor.common.analytics.events.restoreFinished
import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.d
import com.zenridor.common.logger.e
import com.zenridor.common.utils.coroutines.retrySuspendCatching
import com.zenridor.domain.common.BillingPurchase
import com.zenridor.domain.common.PurchaseSource
import com.zenridor.domain.common.SubscriptionPlan
import com.zenridor.domain.common.isTrial
import com.zenridor.feature.billing.api.PurchaseGateway
import com.zenridor.feature.billing.api.entity.LaunchPurchaseFlowError
import com.zenridor.feature.billing.api.entity.LaunchPurchaseFlowResult
import com.zenridor.feature.billing.api.entity.RestorePurchaseResult
import com.zenridor.feature.billing.api.entity.SubsPurchaseResult
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn

class BillingGatewayImpl(
    private val billingClientHolder: BillingConnector,
    internal val purchaseProcessGateway: BillingSubscriptionAdapter,
    private val cachedProductsRepo: CachedProductsRepo
) : PurchaseGateway {

    // Plan and source of the purchase flow in progress; cleared when launching it fails and once
    // its result is reported.
    internal var pendingPurchasing: PurchasingParams? = null

    /**
     * Each purchase the store reports is verified with the backend (a success is acknowledged or
     * rejected), mapped to a result and reported to analytics; a failure while processing one
     * purchase becomes an Error result and leaves the stream open for the next. No results are
     * replayed, so a late subscriber misses earlier ones.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val purchaseResults = billingClientHolder.connectionFlow
        .flatMapConcat { purchase ->
            flow { PurchaseFlowCollector(this, this@BillingGatewayImpl).emit(purchase) }
                .map { it.toSubsPurchaseResult() }
                .catch { error -> PurchaseErrorHandler().run { handle(error) } }
                .onEach { PurchaseResultReporter(this@BillingGatewayImpl).report(it) }
        }
        .shareIn(MainScope(), SharingStarted.WhileSubscribed(replayExpirationMillis = 0), 0)

    /**
     * Cancellation maps to Cancelled, failure and rejection both collapse to Error, and a success
     * keeps only the first product id of the purchase together with its token.
     */
    private fun PurchaseResult.toSubsPurchaseResult(): SubsPurchaseResult = when (this) {
        PurchaseCancelled -> SubsPurchaseResult.Cancelled
        PurchaseFailure, PurchaseRejected -> SubsPurchaseResult.Error
        is PurchaseSuccess -> SubsPurchaseResult.Ok(BillingPurchase(purchase.products.first(), purchase.purchaseToken))
    }

    override suspend fun launchBillingFlow(
        activity: Activity,
        plan: SubscriptionPlan,
        source: PurchaseSource?
    ): LaunchPurchaseFlowResult {
        // Returns before any lookup or state change when no connection can be established, so
        // pendingPurchasing stays as it was.
        if (billingClientHolder.ensureConnected().not()) return LaunchPurchaseFlowError.CannotConnect

        // A null cache counts as empty; with no cached entry matching the plan's product id the
        // flow is not launched and pendingPurchasing is left untouched.
        val productDetails: ProductDetails = cachedProductsRepo.products.orEmpty()
            .firstOrNull { it.productId == plan.productId }
            ?: return LaunchPurchaseFlowError.NoCachedProductDetailsError

        // The plan's offer token selects which offer of the product the store shows.
        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .setOfferToken(plan.offerToken)
            .build()

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParams))
            .build()

        // Set before the store UI opens so the purchase later reported for this flow can be
        // matched to its plan and source.
        pendingPurchasing = PurchasingParams(plan, source)

        val response = billingClientHolder.getBillingClient().launchBillingFlow(
            activity, billingFlowParams
        )

        // Logged for every launch that reaches the store, whatever its response code, with the
        // code's readable name.
        GeneratedAnalytics.billingStarted(
            plan.productId,
            plan.isTrial,
            response.responseCode.billingResponseCodeName(),
            response.debugMessage,
        )

        // Only OK counts as launched; any other code clears pendingPurchasing and is returned with
        // the store's debug message.
        return when (response.responseCode) {
            BillingResponseCode.OK -> LaunchPurchaseFlowResult.Ok
            else -> {
                pendingPurchasing = null
                LaunchPurchaseFlowError.Error(response.responseCode, response.debugMessage)
            }
        }
    }

    /**
     * Every caller gets the same shared flow; the store's purchase stream is collected only while
     * at least one subscriber is active and stops as soon as the last one leaves.
     */
    override fun observePurchaseResult() = purchaseResults

    /**
     * Restoring is retried as a whole by retrySuspendCatching; only if it still fails is the error
     * logged, recorded and turned into Error.
     */
    override suspend fun restorePurchase(source: PurchaseSource?): RestorePurchaseResult {
        Logger.d("BillingGatewayImpl::restorePurchase: Trying to restore purchase")
        val result = if (billingClientHolder.ensureConnected().not()) RestorePurchaseResult.CannotConnect else {
            retrySuspendCatching { PurchaseRestorer(this).restore(source) }
                .onFailure {
                    Logger.e("BillingGatewayImpl::restorePurchase: couldn't restore purchase", it)
                    GeneratedAnalytics.recordError(Exception("Restore purchase error", it))
                }
                .getOrElse { RestorePurchaseResult.Error }
        }

        // Only an Ok result is reported as success; any other result, CannotConnect and Error
        // included, is reported as failure.
        GeneratedAnalytics.restoreFinished(if (result is RestorePurchaseResult.Ok) AnalyticsPurchaseResult.SUCCESS else AnalyticsPurchaseResult.FAIL)

        return result
    }
}
