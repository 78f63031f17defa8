/*
 * Each instance owns a fresh request pipeline, response pipeline and attribute set. As a
 * PipelineOwner it hands out only the request pipeline, through getPipeline.
 */
package app.network.client;

import app.channels.Attributes;
import http.PipelineOwner;
import http.RequestPipeline;
import http.ResponsePipeline;

public final class HttpClientPluginHolder implements PipelineOwner {
    public final RequestPipeline requestPipeline = new RequestPipeline();
    public final ResponsePipeline responsePipeline = new ResponsePipeline();
    public final Attributes attributes = new Attributes();

    @Override
    public final RequestPipeline getPipeline() {
        return this.requestPipeline;
    }
}
