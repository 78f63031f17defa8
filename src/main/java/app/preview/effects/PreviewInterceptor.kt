/*
 * Six pipeline interceptors and one flow step share one suspend function, picked by variant
 * number. Each pipeline variant casts the receiver to PipelineContext and then calls proceed,
 * calls proceedWith with a replacement subject, or returns early without replacing it. Variants 0,
 * 3, 4 and 5 read captured as the client, transform handler or logging setup they work on, and the
 * rest ignore it.
 */
package app.preview.effects

import android.support.v4.media.session.b_2
import app.core.JobCompletionCallback
import app.dispatch.HandlerDispatch
import app.network.call.Call
import app.network.client.ProgressListenerKeys
import app.network.client.ResponseInputStream
import app.network.events.ClientEvents
import app.network.hooks.RequestTransformHandler
import app.network.http.UrlFormatting
import app.network.logging.LoggingAttributes
import app.network.logging.RequestLogging
import app.network.request.RequestBuilder
import app.network.response.Response
import app.network.response.ResponseContainer
import app.network.transform.HandleCallback
import app.network.wrapping.CallWrapping
import app.pipeline.PipelineContext
import app.status.DefaultStatus
import app.status.Status
import io.ktor.utils.io.jvm.javaio.e_2
import io.ktor.utils.io.u_2
import java.io.InputStream
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector

/**
 * Suspend blocks for the network pipelines and one flow-combine transform, chosen by [variant].
 * [captured] holds the object a block works on, where it needs one.
 */
class PreviewInterceptor(
    private val variant: Int,
    private val captured: Any? = null,
) : suspend (Any?, Any?) -> Unit {

    override suspend fun invoke(receiver: Any?, subject: Any?) {
        when (variant) {
            // The rest of the pipeline runs inside the try, so a failure anywhere after this point
            // reaches the catch. Here captured must be the NetworkClient whose monitor is
            // notified.
            0 -> {
                val context = receiver as PipelineContext
                try {
                    context.proceed()
                } catch (cause: Throwable) {
                    // Report the failed response receive to the client's monitor before rethrowing.
                    val monitor = (captured as NetworkClient).monitor
                    HandlerDispatch.dispatch(monitor.handlers.get(ClientEvents.responseReceiveFailed))
                    throw cause
                }
            }
            1 -> {
                val context = receiver as PipelineContext
                val response = subject as Response
                val listener = response.call.request.attributes
                    .getOrNull(ProgressListenerKeys.download) as Function3<*, *, *, *>? ?: return
                val channel = response.content
                val coroutineContext = response.coroutineContext
                // The header is parsed with toLong, so a value of 1024 gives 1024L, a missing
                // header gives null, and a non-numeric value throws NumberFormatException.
                val contentLength = response.headers.get("Content-Length")
                // Wrap the body so that reading it reports progress to the listener.
                val observed = b_2.A(channel, coroutineContext, contentLength?.toLong(), listener)
                val observedResponse = CallWrapping.wrapWithContent(response.call, observed).response
                context.proceedWith(observedResponse)
            }
            2 -> {
                val context = receiver as PipelineContext
                val container = subject as ResponseContainer
                val typeInfo = container.typeInfo
                val body = container.body
                // Only a u_2 body whose requested type is InputStream gets replaced. Any other
                // container passes through, because proceedWith is not called.
                if (body !is u_2) return
                if (typeInfo.type == InputStream::class) {
                    val stream = e_2.a((context.context as Call).coroutineContext[Job], body)
                    val responseStream = ResponseInputStream(stream, context)
                    context.proceedWith(ResponseContainer(typeInfo, responseStream))
                }
            }
            3 -> {
                val context = receiver as PipelineContext
                val request = context.context as RequestBuilder
                // Run the request in its own job, tied to the client's job in both directions.
                val executionContext = Job(request.executionContext)
                val clientJob = (captured as NetworkClient).coroutineContext[Job]!!
                val cleanupHandle = clientJob.invokeOnCompletion(JobCompletionCallback(executionContext, 22))
                executionContext.invokeOnCompletion(HandleCallback(cleanupHandle, 1))
                try {
                    // This is set before proceed so that every later interceptor sees the new job
                    // as the request's execution context.
                    request.executionContext = executionContext
                    context.proceed()
                } catch (cause: Throwable) {
                    executionContext.completeExceptionally(cause)
                    throw cause
                } finally {
                    // This runs on success and failure alike. After completeExceptionally the job
                    // is already completing, so complete returns false and changes nothing.
                    executionContext.complete()
                }
            }
            4 -> {
                val context = receiver as PipelineContext
                val request = context.context as RequestBuilder
                // A null result from the handler leaves the subject as it is and skips
                // proceedWith.
                val result = (captured as RequestTransformHandler).transform(request, context.subject) ?: return
                context.proceedWith(result)
            }
            5 -> {
                val logging = captured as RequestLogging
                val context = receiver as PipelineContext
                val request = context.context as RequestBuilder
                val filters = logging.filters
                // An empty filter list logs every request; otherwise at least one filter must
                // accept it. For example, two filters that both return false mark logging as
                // disabled and return before anything is logged.
                if (filters.isNotEmpty() && filters.none { it(request) }) {
                    request.attributes.put(LoggingAttributes.disabled, Unit)
                    return
                }
                // A failure while logging the request must not fail the request itself.
                val loggedBody = try {
                    RequestLogging.logRequest(logging, request)
                } catch (ignored: Throwable) {
                    null
                }
                try {
                    // If logRequest threw or returned null, the original subject is passed on
                    // unchanged.
                    context.proceedWith(loggedBody ?: context.subject)
                } catch (cause: Throwable) {
                    // The failure is logged with the formatted URL only at info level, but the
                    // exception is rethrown either way.
                    if (logging.level.info) {
                        logging.logger.log("REQUEST " + UrlFormatting.format(request.url) + " failed with exception: " + cause)
                    }
                    throw cause
                }
            }
            else -> {
                // Emits the first value that differs from the default one, or the default if all match it.
                val collector = receiver as FlowCollector<Any?>
                val statuses = subject as Array<Status>
                // For example, statuses DefaultStatus, A and B emit A, and an empty array emits
                // DefaultStatus.
                collector.emit(statuses.firstOrNull { it != DefaultStatus } ?: DefaultStatus)
            }
        }
    }
}
