/*
 * Five constant hints, each a separate j_2 instance built with the same argument 18.
 */
package app.hints;

import io.sentry.hints.j_2;

public abstract class SentryHints {
    public static final j_2 FIRST_HINT = new j_2(18);
    public static final j_2 SECOND_HINT = new j_2(18);
    public static final j_2 THIRD_HINT = new j_2(18);
    public static final j_2 FOURTH_HINT = new j_2(18);
    public static final j_2 FIFTH_HINT = new j_2(18);
}
