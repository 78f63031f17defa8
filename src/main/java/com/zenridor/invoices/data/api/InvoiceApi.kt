/*
 * Posts a fixed template request and decodes the reply into a response wrapper that carries no
 * payload.
 */
package com.zenridor.invoices.data.api

import com.zenridor.common.storage.api.entity.ApiResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody

class InvoiceApi(private val client: HttpClient) {

    suspend fun fetchTemplates(): ApiResponse<Unit> {
        return client.post("api/templates") {
            // Both parameters are hard-coded to "Default", so every call sends the same body.
            setBody(
                TemplatesBody(
                    TemplatesBody.TemplateParams(
                        templateName = "Default",
                        colorScheme = "Default",
                    )
                )
            )
        }.body()
    }
}
