/*
 * Sends the account logo to the server, fetches its URL and removes it, all through the injected
 * HttpClient. Each call is a suspend function that decodes the body into ApiResponse, and the
 * paths are relative.
 */
package com.zenridor.feature.accountstorage.internal.api

import com.zenridor.common.storage.api.entity.ApiResponse

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.forms.InputProvider
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.utils.io.core.buildPacket
import io.ktor.utils.io.core.writeFully

import java.io.File

/**
 * HTTP client for logo storage endpoints:
 * - POST /api/logo – upload logo image (multipart)
 * - GET /api/logo/ – get logo URL
 * - DELETE /api/logo – delete logo
 */
internal class LogoApi(private val ktor: HttpClient) {

    suspend fun uploadLogo(logoFile: File): ApiResponse<LogoResponse> {
        val multipartFormData = formData {
            // readBytes loads the whole file into memory when the packet is built. The part is
            // named "image" and always carries filename=logo.png, whatever the local file is
            // called.
            append("image", InputProvider { buildPacket { writeFully(logoFile.readBytes()) } }, Headers.build { append(HttpHeaders.ContentDisposition, "filename=logo.png") })
        }
        return ktor.post("/api/logo") {
            setBody(MultiPartFormDataContent(multipartFormData))
        }.body()
    }

    suspend fun downloadLogo(): ApiResponse<LogoResponse> {
        // Unlike the POST and DELETE paths, this path ends with a trailing slash.
        return ktor.get("/api/logo/").body()
    }

    suspend fun deleteLogo(): ApiResponse<Unit> {
        // Typed as ApiResponse<Unit>, so only the wrapper is decoded and no payload is read.
        return ktor.delete("/api/logo").body()
    }
}
