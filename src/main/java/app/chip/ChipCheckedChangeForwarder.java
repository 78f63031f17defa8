/*
 * Relays checked-state changes to whatever listener sits in the chip's C field at the moment of
 * each change; when C is null the event is dropped. Because C is read on every call, reassigning
 * it takes effect without registering again.
 */
package app.chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class ChipCheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {
    public final Chip chip;

    public ChipCheckedChangeForwarder(Chip chip) {
        this.chip = chip;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Chip chip2 = this.chip;
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip2.C;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
        }
    }
}
