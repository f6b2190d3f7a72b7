// Stand-in for the Google Play services callback binder of this name, which cannot be had here:
// the interface that the fitness service contract hands its callbacks over as.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface DataSourcesCallback extends IInterface {

    abstract class DataSourcesCallbackStub extends Binder implements DataSourcesCallback {
        private static final String DESCRIPTOR = "com.google.android.gms.internal.DataSourcesCallback";

        public static DataSourcesCallback asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof DataSourcesCallback) {
                return (DataSourcesCallback) iInterface;
            }
            return new DataSourcesCallback() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
