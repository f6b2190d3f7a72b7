// Stand-in for the Google Play services callback binder of this name, which cannot be had here:
// the interface that the fitness service contract hands its callbacks over as.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface PendingCallback extends IInterface {

    abstract class PendingCallbackStub extends Binder implements PendingCallback {
        private static final String DESCRIPTOR = "com.google.android.gms.internal.PendingCallback";

        public static PendingCallback asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof PendingCallback) {
                return (PendingCallback) iInterface;
            }
            return new PendingCallback() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
