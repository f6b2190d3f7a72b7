// Stand-in for the Google Play services fitness request of this name, which cannot be had here:
// a Parcelable that the fitness service contract writes and reads back; it carries no fields.
package com.google.android.gms.fitness.request;

import android.os.Parcel;
import android.os.Parcelable;

public class SessionListRequest implements Parcelable {

    public static final Creator<SessionListRequest> CREATOR = new Creator<SessionListRequest>() {
        @Override
        public SessionListRequest createFromParcel(Parcel source) {
            return new SessionListRequest();
        }

        @Override
        public SessionListRequest[] newArray(int size) {
            return new SessionListRequest[size];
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
