// Stand-in for the Google Play services callback binder of this name, which cannot be had here:
// the interface that the fitness service contract hands its callbacks over as.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ListenerCallback extends IInterface {

    abstract class ListenerCallbackStub extends Binder implements ListenerCallback {
        private static final String DESCRIPTOR = "com.google.android.gms.internal.ListenerCallback";

        public static ListenerCallback asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof ListenerCallback) {
                return (ListenerCallback) iInterface;
            }
            return new ListenerCallback() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
