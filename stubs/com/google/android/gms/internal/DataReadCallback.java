// Stand-in for the Google Play services callback binder of this name, which cannot be had here:
// the interface that the fitness service contract hands its callbacks over as.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface DataReadCallback extends IInterface {

    abstract class DataReadCallbackStub extends Binder implements DataReadCallback {
        private static final String DESCRIPTOR = "com.google.android.gms.internal.DataReadCallback";

        public static DataReadCallback asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof DataReadCallback) {
                return (DataReadCallback) iInterface;
            }
            return new DataReadCallback() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
