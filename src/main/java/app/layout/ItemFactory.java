/*
 * Lazy-list item factory that keeps the key and content-type functions and the composable item
 * content it is given, and hands back those functions unchanged.
 */
package app.layout;

import kotlin.jvm.functions.Function1;

import composable.ComposableLambda;

import content.LazyItemContent;

import ui.LazyItemFactory;

public final class ItemFactory implements LazyItemFactory {
    public final Function1 keyFn;
    public final Function1 contentTypeFn;
    public final LazyItemContent itemContent;

    public ItemFactory(Function1 keyFn, Function1 contentTypeFn, ComposableLambda itemContent) {
        this.keyFn = keyFn;
        this.contentTypeFn = contentTypeFn;
        // The composable lambda is stored as the LazyItemContent.
        this.itemContent = itemContent;
    }

    @Override
    public final Function1 contentType() {
        return this.contentTypeFn;
    }

    @Override
    public final Function1 getKey() {
        return this.keyFn;
    }
}
