package app.documents;

import androidx.paging.PagingConfig;

/**
 * Shared paging limits for document lists: pages of 10, the first load 30, placeholders on.
 */
public abstract class DocumentLimits {
    public static final PagingConfig LIMITS = new PagingConfig(10, 10, true, 30);
}
