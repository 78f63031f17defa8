package app.hints;

import content.OutgoingBody;

/**
 * Body with no content: its length is always 0.
 */
public final class EmptyContent extends OutgoingBody {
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
