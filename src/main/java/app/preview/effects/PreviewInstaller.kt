/*
 * Adds preview interceptors to a network client passed in as the receiver: one on the request
 * transform phase, then two on the response transform phase. Any other receiver makes the cast
 * throw ClassCastException.
 */
package app.preview.effects

import app.network.client.DefaultRequestInterceptor
import app.network.request.RequestPhases
import app.network.response.ResponsePhases
import app.network.transform.ResponseBodyTransformer

/**
 * Single-argument blocks chosen by [variant]: variant 0 installs the client's default
 * request and response transformers, the other variants do nothing.
 */
sealed class PreviewInstaller(private val variant: Int) : (Any?) -> Unit {
    override fun invoke(receiver: Any?) {
        when (variant) {
            0 -> {
                val client = receiver as NetworkClient
                client.requestPipeline.intercept(RequestPhases.transform, DefaultRequestInterceptor(1))
                val phase = ResponsePhases.transform
                val responsePipeline = client.responsePipeline
                responsePipeline.intercept(phase, ResponseBodyTransformer())
                // This is added after ResponseBodyTransformer in the same phase, and it replaces a
                // u_2 body with a ResponseInputStream when InputStream is the requested type.
                responsePipeline.intercept(phase, PreviewInterceptor(2))
            }
            else -> Unit
        }
    }

    object INSTALL : PreviewInstaller(0)
    object FIRST : PreviewInstaller(1)
    object SECOND : PreviewInstaller(2)
}
