/*
 * Either applies a state to a side sheet as a view command or forwards a state event to debug
 * settings, depending on which interface method is called. The target is cast to SideSheetBehavior
 * in the first case and to EventSource in the second, so it must have the type the called method
 * expects.
 */
package app.sidesheet;

import H1.Z_2;

import commands.ViewCommand;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

import playback.DebugSettings;
import playback.EventSource;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

import listeners.ListenerEvent;

import text.HashingUtils;

public final class SideSheetStateAction implements ViewCommand, ListenerEvent {
    public final Object target;
    public final int state;

    @Override
    public final boolean setState(View view) {
        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
        int i = this.state;
        // States 1 and 2 are refused with IllegalArgumentException. For example, 2 gives the
        // message STATE_SETTLING should not be set externally.
        if (i == 1 || i == 2) {
            throw new IllegalArgumentException(HashingUtils.concat(new StringBuilder("STATE_"), i == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
        }
        Reference reference = sideSheetBehavior.o;
        // With no view reference, or one that has been cleared, the state goes straight to the
        // behavior.
        if (reference == null || reference.get() == null) {
            sideSheetBehavior.s(i);
        } else {
            View view2 = (View) sideSheetBehavior.o.get();
            DeferredAction deferredAction = new DeferredAction(i, 0, sideSheetBehavior);
            ViewParent parent = view2.getParent();
            // If the parent has a layout pending and the view is attached, the action is posted to
            // run later. In every other case it runs immediately.
            if (parent != null && parent.isLayoutRequested()) {
                WeakHashMap weakHashMap = Z_2.a;
                if (view2.isAttachedToWindow()) {
                    view2.post(deferredAction);
                    return true;
                }
            }
            deferredAction.run();
        }
        return true;
    }

    public SideSheetStateAction(Object obj, int i) {
        this.target = obj;
        this.state = i;
    }

    @Override
    public void invoke(Object obj) {
        DebugSettings debugSettings = (DebugSettings) obj;
        EventSource eventSource = (EventSource) this.target;
        debugSettings.onStateEvent(eventSource, this.state);
    }
}
