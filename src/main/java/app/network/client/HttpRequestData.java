/*
 * Takes a snapshot of a request builder as an HttpRequest. The method and attributes refer to the
 * builder's own objects, while the URL and headers are built once in the constructor. Asking for
 * the call or the coroutine context always fails.
 */
package app.network.client;

import app.channels.Attributes;
import client.HttpClientCall;
import http.Headers;
import http.HeadersImpl;
import http.HttpMethod;
import http.Url;
import httprequest.HttpRequest;
import httprequest.HttpRequestBuilder;
import kotlin.coroutines.CoroutineContext;

public final class HttpRequestData implements HttpRequest {
    public final Attributes attributes;
    public final HeadersImpl headers;
    public final HttpMethod method;
    public final Url url;

    public HttpRequestData(HttpRequestBuilder httpRequestBuilder) {
        this.method = httpRequestBuilder.method;
        this.url = httpRequestBuilder.urlBuilder.build();
        // The builder's Attributes object itself is stored, so the builder and this request share
        // one attribute set.
        this.attributes = httpRequestBuilder.attributes;
        this.headers = httpRequestBuilder.headersBuilder.build();
    }

    @Override
    public final Headers getHeaders() {
        return this.headers;
    }

    @Override
    public final Attributes getAttributes() {
        return this.attributes;
    }

    @Override
    public final HttpMethod getMethod() {
        return this.method;
    }

    @Override
    public final Url getUrl() {
        return this.url;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        // getCall always throws IllegalStateException, so this method never returns and the throw
        // below is never reached.
        getCall();
        throw null;
    }

    public final HttpClientCall getCall() {
        throw new IllegalStateException("Call is not initialized".toString());
    }
}
