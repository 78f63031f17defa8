/*
 * A single-method hook that receives the request builder and a continuation and returns a result
 * object.
 */
package app.network.client;

import coroutines.Continuation2;
import httprequest.HttpRequestBuilder;

public interface HttpSendInterceptor {
    Object intercept(HttpRequestBuilder httpRequestBuilder, Continuation2 continuation);
}
