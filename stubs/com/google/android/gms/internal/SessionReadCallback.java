// Stand-in for the Google Play services callback binder of this name, which cannot be had here:
// the interface that the fitness service contract hands its callbacks over as.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface SessionReadCallback extends IInterface {

    abstract class SessionReadCallbackStub extends Binder implements SessionReadCallback {
        private static final String DESCRIPTOR = "com.google.android.gms.internal.SessionReadCallback";

        public static SessionReadCallback asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof SessionReadCallback) {
                return (SessionReadCallback) iInterface;
            }
            return new SessionReadCallback() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
