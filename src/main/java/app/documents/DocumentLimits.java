package app.documents;

import paging.PagingLimits;

/**
 * Shared paging limits for document lists.
 */
public abstract class DocumentLimits {
    public static final PagingLimits LIMITS = new PagingLimits(10, 30, 54);
}
