/*
 * Saved view state for UnderlinePageIndicator that carries the current page, written after the
 * superclass state and read back in the same order.
 */
package com.kk.jd.browser2.ui.launcher.add;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class UnderlineSavedState extends View.BaseSavedState {

    public static final Parcelable.Creator CREATOR = new SavedStateCreator();
    int currentPage;

    private UnderlineSavedState(Parcel parcel) {
        super(parcel);
        currentPage = parcel.readInt();
    }

    /**
     * The extra byte only gives this constructor a different signature from the private one, so
     * SavedStateCreator can reach it from outside the class.
     */
    UnderlineSavedState(Parcel parcel, byte byte0) {
        this(parcel);
    }

    public UnderlineSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Must stay in the same order as the read in the parcel constructor, after the superclass
        // data.
        out.writeInt(currentPage);
    }
}
