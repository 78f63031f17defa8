/*
 * Wraps an HTTP client with calls to the invoice endpoints, each returning ApiResponse that holds
 * either a decoded result or the server's error. Most calls decode the body straight into their
 * return type. The list call and both PDF calls decode into an intermediate ApiResponse and then
 * rebuild it: the list keeps only the invoices field, and the PDF calls stream the body into a
 * file and report Unit.
 */
package com.zenridor.feature.invoicestorage.internal.api

import com.zenridor.common.storage.api.entity.ApiResponse
import com.zenridor.common.storage.api.entity.responseOrNull
import com.zenridor.common.utils.Dispatchers
import com.zenridor.domain.invoices.entity.invoice.Invoice
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.util.cio.writeChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.copyAndClose
import java.io.File
import kotlinx.serialization.json.Json

class InvoicesApi(private val ktor: HttpClient, private val json: Json, private val dispatchers: Dispatchers) {

    suspend fun getInvoices(): ApiResponse<List<Invoice>> {
        val response = ktor.request("/api/Invoices/") {
            method = HttpMethod.Get
        }.body<ApiResponse<InvoicesResponse>>()
        // The Success payload type changes from InvoicesResponse to List, so the response is
        // rebuilt, while Error passes its error through unchanged.
        return when (response) {
            is ApiResponse.Success -> ApiResponse.Success(response.response.invoices)
            is ApiResponse.Error -> ApiResponse.Error(response.error)
        }
    }

    /**
     * The id is inserted into the path as given, so id "42" requests /api/Invoices/42.
     */
    suspend fun getInvoice(id: String): ApiResponse<Invoice> = ktor.request("/api/Invoices/%s".format(id)) {
        method = HttpMethod.Get
    }.body()

    suspend fun loadWeblink(id: String): ApiResponse<InvoiceWeblink> = ktor.request("/api/Invoices/%s/web-link/".format(id)) {
        method = HttpMethod.Post
    }.body()

    suspend fun loadPreview(id: String, target: File): ApiResponse<Unit> {
        val response = ktor.request("/api/Invoices/%s/pdf/".format(id)) {
            method = HttpMethod.Get
        }.body<ApiResponse<ByteReadChannel>>()
        // On success the PDF stream is written into the target file
        response.responseOrNull()?.let {
            // The copy finishes before this method returns, so a Success result means the file is
            // fully written, and copyAndClose closes the writer.
            val writer = target.writeChannel(dispatchers.IO)
            it.copyAndClose(writer)
        }
        return when (response) {
            is ApiResponse.Success -> ApiResponse.Success(Unit)
            is ApiResponse.Error -> ApiResponse.Error(response.error)
        }
    }

    suspend fun putInvoice(invoice: com.zenridor.domain.invoices.entity.invoice.Invoice): ApiResponse<Invoice> = ktor.request("/api/Invoices/") {
        method = HttpMethod.Put
        contentType(ContentType.Application.Json)
        setBody(invoice)
    }.body()

    /**
     * Unlike the id-based overload, this renders a PDF for an invoice sent as the JSON body of a
     * POST.
     */
    suspend fun loadPreview(invoice: com.zenridor.domain.invoices.entity.invoice.Invoice, target: File): ApiResponse<Unit> {
        val response = ktor.request("/api/Invoices/pdf/") {
            method = HttpMethod.Post
            contentType(ContentType.Application.Json)
            setBody(invoice)
        }.body<ApiResponse<ByteReadChannel>>()
        // On success the PDF stream is written into the target file
        response.responseOrNull()?.let {
            val writer = target.writeChannel(dispatchers.IO)
            it.copyAndClose(writer)
        }
        return when (response) {
            is ApiResponse.Success -> ApiResponse.Success(Unit)
            is ApiResponse.Error -> ApiResponse.Error(response.error)
        }
    }

    /**
     * The id and version are joined by a colon, so id "42" with version 3 deletes
     * /api/Invoices/42:3.
     */
    suspend fun deleteInvoice(id: String, version: Int): ApiResponse<Unit> = ktor.request("/api/Invoices/$id:$version") {
        method = HttpMethod.Delete
    }.body()
}
