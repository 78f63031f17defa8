/*
 * Font-load callback with two modes chosen by kind: kind 0 targets a Chip, any other kind targets
 * an i_2 helper. For kind 0, S does nothing, and T sets the chip's text again and requests layout
 * and redraw. For other kinds, S and a non-synchronous T both set the helper's d flag and refresh
 * the f_2 drawable taken from its e reference, when one is present.
 */
package app.chip;

import F5.f_2;

import K5.h_2;
import K5.i_2;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class ChipFontLoadCallback extends z0.c_2 {
    public final int kind;
    public final Object target;

    public ChipFontLoadCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    private void resetTextState(int i) {

    }

    @Override
    public final void S(int i) {
        switch (this.kind) {
            case 0 -> {
            }
            default -> {
                i_2 helper = (i_2) this.target;
                helper.d = true;
                // e.get() may return null, and then the refresh is skipped.
                h_2 delegate = (h_2) helper.e.get();
                if (delegate != null) {
                    f_2 drawable = (f_2) delegate;
                    // v() runs before invalidateSelf, so the redraw it schedules reflects the
                    // update.
                    drawable.v();
                    drawable.invalidateSelf();
                }
            }
        }
    }

    @Override
    public final void T(Typeface typeface, boolean synchronous) {
        switch (this.kind) {
            case 0 -> {
                Chip chip = (Chip) this.target;
                f_2 drawable = chip.w;
                // When the drawable's X0 flag is set, its Y value becomes the text; otherwise the
                // chip's current text is set again.
                chip.setText(drawable.X0 ? drawable.Y : chip.getText());
                chip.requestLayout();
                chip.invalidate();
            }
            default -> {
                // A synchronous load skips this branch entirely. Only an asynchronous arrival sets
                // d and refreshes the drawable.
                if (!synchronous) {
                    i_2 helper = (i_2) this.target;
                    helper.d = true;
                    h_2 delegate = (h_2) helper.e.get();
                    if (delegate != null) {
                        f_2 drawable = (f_2) delegate;
                        drawable.v();
                        drawable.invalidateSelf();
                    }
                }
            }
        }
    }
}
