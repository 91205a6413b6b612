/*
 * Parcel creator callbacks for SlidingLayout.SavedState. createFromParcel rebuilds a state from
 * the parcel with the given class loader, and newArray makes a typed array of the requested size.
 * Both delegate to the typed helper methods.
 */
package cn.lannenia.novel.module.reader;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {
    @Override
    public Object createFromParcel(Parcel parcel, ClassLoader loader) {
        return createState(parcel, loader);
    }

    @Override
    public Object[] newArray(int size) {
        return newStateArray(size);
    }

    public SlidingLayout.SavedState createState(Parcel in, ClassLoader loader) {
        return new SlidingLayout.SavedState(in, loader);
    }

    public SlidingLayout.SavedState[] newStateArray(int size) {
        return new SlidingLayout.SavedState[size];
    }
}
