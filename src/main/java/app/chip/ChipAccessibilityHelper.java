/*
 * Supplies accessibility virtual views for a Chip: id 0 is the chip body and id 1 the close icon.
 * d lists the ids. Id 1 is listed only when chip.c() is true, drawable w is non-null with e0 set,
 * and field B is non-null. h fills each node: id 1 gets a description, its own bounds, the h_2.e
 * action and the chip's enabled state.
 */
package app.chip;

import F5.f_2;

import I1.h_2;
import I1.p_2;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;
import com.zenridor.invoices.R;

import java.util.ArrayList;

public final class ChipAccessibilityHelper extends Q1.b_2 {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip2, Chip host) {
        super(host);
        this.chip = chip2;
    }

    @Override
    public final void d(ArrayList arrayList) {
        // Id 0 is always added first, so the chip body is listed even when the icon is not.
        arrayList.add(0);
        Rect rect = Chip.Q;
        Chip chip2 = this.chip;
        if (chip2.c()) {
            f_2 drawable = chip2.w;
            if (drawable != null && drawable.e0 && chip2.B != null) {
                arrayList.add(1);
            }
        }
    }

    @Override
    public final void h(int i, p_2 node) {
        AccessibilityNodeInfo accessibilityNodeInfo = node.a;
        if (i == 1) {
            Chip chip2 = this.chip;
            CharSequence closeIconContentDescription = chip2.getCloseIconContentDescription();
            if (closeIconContentDescription != null) {
                // A configured close-icon description wins. Otherwise a string is formatted from
                // the chip's text.
                node.m(closeIconContentDescription);
            } else {
                CharSequence text = chip2.getText();
                if (TextUtils.isEmpty(text)) {
                    // Null or empty text becomes an empty string so the formatted fallback still
                    // builds. trim then removes spacing left around the empty insertion.
                    text = "";
                }
                node.m(chip2.getContext().getString(R.string.mtrl_chip_close_icon_content_description, text).trim());
            }
            accessibilityNodeInfo.setBoundsInParent(Chip.a(chip2));
            node.b(h_2.e);
            accessibilityNodeInfo.setEnabled(chip2.isEnabled());
        } else {
            // Every id other than 1 gets an empty description and the Chip.Q bounds.
            node.m("");
            accessibilityNodeInfo.setBoundsInParent(Chip.Q);
        }
    }
}
