/*
 * Adapts the templates fetch on the wrapped InvoiceApi into a plain suspend function that returns
 * its ApiResponse.
 */
package app.core

import com.zenridor.common.storage.api.entity.ApiResponse

class ApiFetchSuspend(
    private val repository: ApiWithDispatchers
) : suspend () -> ApiResponse<Unit> {
    override suspend fun invoke() = repository.api.fetchTemplates()
}
