// Stand-in for the Google Play services callback binder of this name, which cannot be had here:
// the interface that the fitness service contract hands its callbacks over as.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ResultCallback extends IInterface {

    abstract class ResultCallbackStub extends Binder implements ResultCallback {
        private static final String DESCRIPTOR = "com.google.android.gms.internal.ResultCallback";

        public static ResultCallback asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof ResultCallback) {
                return (ResultCallback) iInterface;
            }
            return new ResultCallback() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
