/*
 * Layout modifier that measures its child at a size taken from two states scaled by a fraction. A
 * dimension is pinned when its state is set; otherwise the incoming constraint range passes
 * through. Intrinsic measurements go straight to LayoutDefaults.
 */
package app.layout;

import measure.Measurable;
import measure.MeasureResult;
import measure.MeasureScope;
import measure.IntrinsicMeasureScope;
import measure.PlaceableItem;

import runtime.State;

import placement.PlaceAction;

import rounding.Rounding;

import unit.Constraints;

import intrinsic.LayoutDefaults;

import node.LayoutModifierNode;

import modifier.ModifierNode;

import constraint.ConstraintsFactory;

public final class ConstrainedLayoutNode extends ModifierNode implements LayoutModifierNode {
    /**
     * Drives the height; a null state or a value of Integer.MAX_VALUE leaves the height to the
     * incoming constraints.
     */
    public State maxSize;
    /**
     * Drives the width, under the same null and Integer.MAX_VALUE rules as maxSize.
     */
    public State minSize;
    /**
     * Scales both state values before rounding; 1 keeps them as they are.
     */
    public float fraction;

    @Override
    public final int minIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, Measurable measurable, int i) {
        return LayoutDefaults.minIntrinsicWidth(this, intrinsicMeasureScope, measurable, i);
    }

    // Sizes are the state values scaled by fraction; an unset size falls back to the incoming constraints.
    @Override
    public final MeasureResult measure(MeasureScope measure, Measurable measurable, long constraints) {
        int width;
        State state = this.minSize;
        if (state == null || ((Number) state.getValue()).intValue() == Integer.MAX_VALUE) {
            width = Integer.MAX_VALUE;
        } else {
            // Example: a state of 200 with fraction 0.5 rounds to 100.
            width = Rounding.roundToInt(((Number) state.getValue()).floatValue() * this.fraction);
        }
        State otherState = this.maxSize;
        int height = (otherState == null || ((Number) otherState.getValue()).intValue() == Integer.MAX_VALUE) ? Integer.MAX_VALUE : Rounding.roundToInt(((Number) otherState.getValue()).floatValue() * this.fraction);
        // A set size becomes both min and max, which fixes that dimension: width 100 gives
        // minWidth = maxWidth = 100. An unset size keeps the incoming min and max.
        int minWidth = width != Integer.MAX_VALUE ? width : Constraints.minWidth(constraints);
        int minHeight = height != Integer.MAX_VALUE ? height : Constraints.minHeight(constraints);
        int maxWidth = width == Integer.MAX_VALUE ? Constraints.maxWidth(constraints) : width;
        int maxHeight = height == Integer.MAX_VALUE ? Constraints.maxHeight(constraints) : height;
        PlaceableItem placeable = measurable.measure(ConstraintsFactory.create(minWidth, maxWidth, minHeight, maxHeight));
        // The node reports the child's measured size as its own.
        return LayoutDefaults.layout(measure, placeable.width, placeable.height, new PlaceAction(2, placeable));
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, Measurable measurable, int i) {
        return LayoutDefaults.minIntrinsicHeight(this, intrinsicMeasureScope, measurable, i);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, Measurable measurable, int i) {
        return LayoutDefaults.maxIntrinsicWidth(this, intrinsicMeasureScope, measurable, i);
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, Measurable measurable, int i) {
        return LayoutDefaults.maxIntrinsicHeight(this, intrinsicMeasureScope, measurable, i);
    }
}
