/*
 * Lists GET and HEAD as the safe methods and decides whether a status code is a redirect by
 * comparing numeric values.
 */
package app.network.client;

import java.util.Set;

import collections.SetUtils;
import http.HttpMethod;
import http.HttpStatusCode;
import http.ModuleExtensions;
import id.PluginId;

public abstract class HttpRedirectPlugin {
    public static final Set SAFE_METHODS = SetUtils.setOf(new HttpMethod[]{HttpMethod.GET, HttpMethod.HEAD});
    public static final PluginId PLUGIN_ID = ModuleExtensions.pluginId("io.ktor.client.plugins.HttpRedirect");

    public static final boolean isRedirect(HttpStatusCode httpStatusCode) {
        int i = httpStatusCode.value;
        // Matches on the number alone, so 301, 302, 303, 307 and 308 count as redirects while 304
        // returns false.
        return i == HttpStatusCode.MOVED_PERMANENTLY.value || i == HttpStatusCode.FOUND.value || i == HttpStatusCode.SEE_OTHER.value || i == HttpStatusCode.TEMPORARY_REDIRECT.value || i == HttpStatusCode.PERMANENT_REDIRECT.value;
    }
}
