/*
 * Shared pager defaults: a spacing constant, an empty default measure result and a composable that
 * remembers a saveable PagerState. rememberPagerState keeps its PagerStateFactory in a replace
 * group and rebuilds it only when the initial page changes. It then lets rememberSaveable create
 * or restore the state through PagerState.SAVER.
 */
package app.layout;

import kotlin.jvm.functions.Function0;

import collection.DefaultValues;

import foundation.Orientation;

import runtime.Composer;
import runtime.ComposerImpl;
import runtime.RememberSentinel;

import saveable.SaveableUtils;

import saver.StateSaver;

public abstract class PagerDefaults {
    public static final float spacing;
    public static final PagerMeasureResult defaultConfig;

    static {
        spacing = 1;
        Orientation orientation = Orientation.Vertical;
        DefaultValues empty = DefaultValues.INSTANCE;
        EmptyLayoutState emptyLayoutState = new EmptyLayoutState(0);
        MeasuredPage measuredPage = null;
        // Empty configuration: no first page, no items, zero sizes and offsets and vertical
        // orientation, over a zero-size EmptyLayoutState.
        defaultConfig = new PagerMeasureResult(measuredPage, 0, false, 0.0F, emptyLayoutState, 0.0F, false, empty, 0, 0, 0, orientation, 0, 0);
    }

    public static final PagerState rememberPagerState(int initialPage, Composer composer, int defaultMask) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(1470655220);
        // When bit 1 of defaultMask is set, initialPage is forced to 0, whatever was passed.
        if ((defaultMask & 1) != 0) {
            initialPage = 0;
        }
        Object[] inputs = new Object[0];
        StateSaver saver = PagerState.SAVER;
        composerImpl.startReplaceGroup(-1648357620);
        boolean changed = composerImpl.changed(initialPage) | composerImpl.changed(0);
        Object factory = composerImpl.rememberedValue();
        if (changed || factory == RememberSentinel.EMPTY) {
            factory = new PagerStateFactory(initialPage, 0, 0);
            composerImpl.updateRememberedValue(factory);
        }
        Function0 function = (Function0) factory;
        // Each end closes the replace group opened before it, so the two starts and the two ends
        // must stay paired.
        composerImpl.end(false);
        PagerState pagerState = (PagerState) SaveableUtils.rememberSaveable(inputs, saver, null, function, composerImpl, 4);
        composerImpl.end(false);
        return pagerState;
    }
}
