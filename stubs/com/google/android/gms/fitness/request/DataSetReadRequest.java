// Stand-in for the Google Play services fitness request of this name, which cannot be had here:
// a Parcelable that the fitness service contract writes and reads back; it carries no fields.
package com.google.android.gms.fitness.request;

import android.os.Parcel;
import android.os.Parcelable;

public class DataSetReadRequest implements Parcelable {

    public static final Creator<DataSetReadRequest> CREATOR = new Creator<DataSetReadRequest>() {
        @Override
        public DataSetReadRequest createFromParcel(Parcel source) {
            return new DataSetReadRequest();
        }

        @Override
        public DataSetReadRequest[] newArray(int size) {
            return new DataSetReadRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
