package com.kk.jd.browser2.ui.launcher.add;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The CREATOR that Parcelable requires. It rebuilds UnderlineSavedState from a
 * parcel when state is restored.
 */
final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new UnderlineSavedState(parcel, (byte)0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UnderlineSavedState[size];
    }

    SavedStateCreator() {
    }
}
