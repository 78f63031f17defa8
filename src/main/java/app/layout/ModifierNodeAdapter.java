/*
 * Modifier element that puts itself into a modifier chain and stores the layout node it is given
 * on its owner. foldIn and any apply their function once, to this element, and then combines it
 * with the next modifier; kind matters only in setNode.
 */
package app.layout;

import lazylist.ModifierHost;
import measure.ModifierElement;
import lazygrid.GroupHost;

import runtime.ModifierChain;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import modifier.Modifier;

import foundation.SheetOwner;

public final class ModifierNodeAdapter implements ModifierElement{
    // Selects which owner type receives the layout node.
    public final int kind;
    public final SheetOwner target;

    @Override
    public final Object foldIn(Object initial, Function2 operation) {
        switch (kind) {
            case 0:
                return operation.invoke(initial, this);
            case 1:
                return operation.invoke(initial, this);
            default:
                return operation.invoke(initial, this);
        }
    }

    @Override
    public final Modifier then(Modifier modifier) {
        int i = this.kind;
        return ModifierChain.combine(this, modifier);
    }

    @Override
    public final void setNode(androidx.compose.ui.node.a_2 value) {
        // Kind 0 writes to a PagerState, 1 to a ModifierHost and any other value to a GroupHost; a
        // target of another type fails with a ClassCastException.
        switch (this.kind) {
            case 0:
                ((PagerState) this.target).layoutNode = value;
                return;
            case 1:
                ((ModifierHost) this.target).layoutNode = value;
                return;
            default:
                ((GroupHost) this.target).layoutNode = value;
                return;
        }
    }

    @Override
    public final boolean any(Function1 predicate) {
        switch (this.kind) {
            case 0:
                return ((Boolean) predicate.invoke(this)).booleanValue();
            case 1:
                return ((Boolean) predicate.invoke(this)).booleanValue();
            default:
                return ((Boolean) predicate.invoke(this)).booleanValue();
        }
    }

    /**
     * kind must match the concrete type of target, since setNode casts by kind.
     */
    public ModifierNodeAdapter(SheetOwner target, int i) {
        this.kind = i;
        this.target = target;
    }
}
