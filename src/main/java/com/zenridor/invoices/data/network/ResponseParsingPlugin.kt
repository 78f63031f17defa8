package com.zenridor.invoices.data.network

import com.zenridor.common.storage.api.entity.ApiCallError
import com.zenridor.common.storage.api.entity.ApiResponse
import com.zenridor.common.storage.api.entity.CallException
import com.zenridor.common.storage.api.entity.ConnectionCallError
import com.zenridor.common.storage.api.entity.ConnectionCallExceptionReason
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import io.ktor.http.isSuccess
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readRemaining
import kotlin.reflect.KType
import kotlinx.io.readString
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

class ResponseParsingConfig {
    var json: Json = Json
}

/**
 * Turns every reply read as ApiResponse<T> into a Success or an Error.
 *
 * The backend wraps each reply as {"result": …, "error": {code, message, info}} (ResultWithError).
 * A reply without an error decodes its result as T; a reply with an error becomes an ApiCallError
 * with the request path. An ApiResponse<ByteReadChannel> (a file) takes a successful reply's body
 * as it is. When the HTTP status is not a success, the CallException's cause is the ktor
 * ResponseException, so the status stays readable (GeneralStorageResult.httpErrorCode). A body that
 * cannot be read as the envelope gives a ConnectionCallError with reason ParsingError.
 */
val ResponseParsingPlugin = createClientPlugin("ResponseParsingPlugin", ::ResponseParsingConfig) {
    val json = pluginConfig.json

    // Runs for every response body. Returning null leaves the body to the other transformers or to
    // ktor's default handling.
    transformResponseBody { response, content, requestedType ->
        if (requestedType.type != ApiResponse::class) return@transformResponseBody null
        // Takes T out of ApiResponse<T>. When there is no Kotlin type information, the plugin does
        // not claim the body.
        val payloadType = requestedType.kotlinType?.arguments?.firstOrNull()?.type
            ?: return@transformResponseBody null

        // Only a successful file download skips parsing. A failed one is read as text, so that its
        // error envelope can still be decoded.
        if (payloadType.classifier == ByteReadChannel::class && response.status.isSuccess()) {
            return@transformResponseBody ApiResponse.Success(content)
        }

        // The whole body is read into memory as a string before parsing starts.
        val text = content.readRemaining().readString()
        parseResponse(json, response, text, payloadType)
    }
}

private fun parseResponse(json: Json, response: HttpResponse, text: String, payloadType: KType): ApiResponse<Any?> {
    val path = response.request.url.encodedPath
    // The status exception is built first so that every error path below can attach it as the
    // cause.
    val statusError = if (response.status.isSuccess()) null else response.toResponseException(text)

    // SerializationException is an IllegalArgumentException, as are the JSON syntax errors.
    val envelope = try {
        json.decodeFromString(ResultWithError.serializer(), text)
    } catch (e: IllegalArgumentException) {
        // A body that is not JSON still carries the HTTP status through the cause. For example, a
        // 502 with an HTML page becomes a ParsingError whose cause is a ServerResponseException.
        return parsingError(path, e, statusError ?: e)
    }

    // An error inside the envelope wins over everything else, even on a 2xx status, and the
    // backend's own code and message are kept.
    envelope.error?.let { details ->
        val error = ApiCallError(path, details.code, details.infoJson, details.message)
        return ApiResponse.Error(CallException(error, statusError))
    }

    if (statusError != null) {
        // Used when the status failed but the envelope has no error. For example, a 404 gives the
        // code "404" and the message "Not Found".
        val error = ApiCallError(path, response.status.value.toString(), null, response.status.description)
        return ApiResponse.Error(CallException(error, statusError))
    }

    // A Unit payload ignores the result, so a result that is missing or null is accepted.
    if (payloadType.classifier == Unit::class) return ApiResponse.Success(Unit)

    return try {
        // A missing result decodes as JSON null, which works only for a nullable T. The serializer
        // is looked up in the configured Json's module, so that module needs the contextual
        // serializers.
        ApiResponse.Success(json.decodeFromString(json.serializersModule.serializer(payloadType), envelope.resultJson ?: "null"))
    } catch (e: IllegalArgumentException) {
        // The status here is a success, so the cause is the decode exception itself.
        parsingError(path, e, e)
    }
}

private fun parsingError(path: String, e: Exception, cause: Throwable): ApiResponse<Any?> {
    // Falls back to toString when the exception has no message.
    val error = ConnectionCallError(path, ConnectionCallExceptionReason.ParsingError, e.message ?: e.toString())
    return ApiResponse.Error(CallException(error, cause))
}

/**
 * Only non-success statuses reach this point, so the else branch covers codes such as 1xx or
 * anything above 599.
 */
private fun HttpResponse.toResponseException(text: String): ResponseException = when (status.value) {
    in 300..399 -> RedirectResponseException(this, text)
    in 400..499 -> ClientRequestException(this, text)
    in 500..599 -> ServerResponseException(this, text)
    else -> ResponseException(this, text)
}
