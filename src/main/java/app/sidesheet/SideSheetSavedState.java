/*
 * Parcelable saved state for a side sheet that adds one int to the view's base saved state.
 */
package app.sidesheet;

import parcel.StateCreator;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

import savedstate.ViewSavedState;

public final class SideSheetSavedState extends ViewSavedState {
    public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new StateCreator(5);
    public final int activeState;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The superclass data is written first and the int last. This matches the order in which
        // the Parcel constructor reads them back, and changing either side alone would misread the
        // parcel.
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.activeState);
    }

    public SideSheetSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.activeState = parcel.readInt();
    }

    public SideSheetSavedState(AbsSavedState absSavedState, SideSheetBehavior sideSheetBehavior) {
        super(absSavedState);
        // Copies the behavior's h field at the moment the state is saved.
        this.activeState = sideSheetBehavior.h;
    }
}
