/*
 * Singleton request body with no content. It reports a length of 0 and prints as EmptyContent.
 */
package app.hints;

import io.ktor.http.content.OutgoingContent;

public final class EmptyContent extends OutgoingContent.NoContent {
    public static final EmptyContent INSTANCE = new EmptyContent();
    @Override
    public final Long getContentLength() {
        return 0L;
    }
    @Override
    public final String toString() {
        return "EmptyContent";
    }
}
