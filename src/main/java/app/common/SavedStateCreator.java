/*
 * Builds PagerSavedState objects from a parcel, passing the class loader when Android supplies one
 * and null otherwise. kind is stored but no method here reads it.
 */
package app.common;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.pager.PagerSavedState;

/**
 * Stands in for the library's parcel creator of the pager's saved state.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<PagerSavedState> {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public PagerSavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new PagerSavedState(in, loader);
    }

    @Override
    public PagerSavedState createFromParcel(Parcel in) {
        return new PagerSavedState(in, null);
    }

    @Override
    public PagerSavedState[] newArray(int size) {
        // Returns an array of size empty slots for the parcel framework to fill.
        return new PagerSavedState[size];
    }
}
