// Stand-in for the Google Play services callback binder of this name, which cannot be had here:
// the interface that the fitness service contract hands its callbacks over as.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface DataTypeCallback extends IInterface {

    abstract class DataTypeCallbackStub extends Binder implements DataTypeCallback {
        private static final String DESCRIPTOR = "com.google.android.gms.internal.DataTypeCallback";

        public static DataTypeCallback asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof DataTypeCallback) {
                return (DataTypeCallback) iInterface;
            }
            return new DataTypeCallback() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
