// Stand-in for the Google Play services callback binder of this name, which cannot be had here:
// the interface that the fitness service contract hands its callbacks over as.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface SessionCallback extends IInterface {

    abstract class SessionCallbackStub extends Binder implements SessionCallback {
        private static final String DESCRIPTOR = "com.google.android.gms.internal.SessionCallback";

        public static SessionCallback asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof SessionCallback) {
                return (SessionCallback) iInterface;
            }
            return new SessionCallback() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
