/*
 * Records a purchase-process failure to analytics with context and emits SubsPurchaseResult.Error;
 * handle is a member extension, so callers need a PurchaseErrorHandler in scope.
 */
package app.billing2

import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.feature.billing.api.entity.SubsPurchaseResult
import kotlinx.coroutines.flow.FlowCollector

internal class PurchaseErrorHandler {

    suspend fun FlowCollector<SubsPurchaseResult>.handle(error: Throwable) {
        GeneratedAnalytics.recordError(Exception("Purchase process error", error))
        emit(SubsPurchaseResult.Error)
    }
}
