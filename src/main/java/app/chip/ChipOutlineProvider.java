/*
 * Gives the chip the outline of its drawable w. With no drawable, the outline's alpha is set to 0,
 * so the view casts no visible shadow shape.
 */
package app.chip;

import F5.f_2;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider(Chip chip2) {
        this.chip = chip2;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        f_2 drawable = this.chip.w;
        if (drawable != null) {
            drawable.getOutline(outline);
        } else {
            outline.setAlpha(0.0f);
        }
    }
}
