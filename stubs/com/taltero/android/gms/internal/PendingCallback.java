// Stand-in for the Google Play services callback binder of this name, which cannot be had here:
// the interface that the fitness service contract hands its callbacks over as.
package com.taltero.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface PendingCallback extends IInterface {

    abstract class PendingCallbackStub extends Binder implements PendingCallback {
        private static final String DESCRIPTOR = "com.taltero.android.gms.internal.PendingCallback";

        public PendingCallbackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static PendingCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof PendingCallback) {
                return (PendingCallback) iInterface;
            }
            return new Proxy(binder);
        }

        private static class Proxy implements PendingCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
