/*
 * Runs one product-details query on the IO dispatcher. It fetches the client before suspending,
 * waits until a new BillingResponseListener resumes it, and casts the listener's Any result to
 * ProductsResult.
 */
package app.billing2

import com.android.billingclient.api.QueryProductDetailsParams
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext

class QueryProductDetailsAction(
    private val gateway: ProductsGatewayImpl,
    private val params: QueryProductDetailsParams,
) {

    suspend fun run(): ProductsResult = withContext(gateway.dispatchers.IO) {
        val client = gateway.billingClientHolder.getBillingClient()
        suspendCoroutine<Any> { continuation ->
            client.queryProductDetailsAsync(
                params,
                BillingResponseListener(continuation)
            )
        } as ProductsResult
    }
}
