package ui.support;

import android.view.MotionEvent;
import android.view.View;

// Mode 0 consumes every touch event; any other mode lets the event through
public final class ConsumingTouchListener implements View.OnTouchListener {
    /**
     * Selects the behaviour in onTouch; returning true there stops the view and its parents from
     * handling the event.
     */
    public final int mode;

    public ConsumingTouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0: {
                return true;
            }
            default: {
                return false;
            }
        }
    }

}
