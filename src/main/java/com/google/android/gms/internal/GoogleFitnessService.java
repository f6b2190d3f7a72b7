/*
 * Defines a Binder interface for a fitness service along with both ends of its wire format: an
 * abstract stub that unpacks incoming transactions and calls the interface methods, and a proxy
 * that packs calls into parcels for a remote binder. asInterface chooses between a same-process
 * object and a new proxy. Each of the 24 methods is tied to one transaction code from 1 to 24. The
 * proxy writes fields in exactly the order onTransact reads them: the interface token, then a 1/0
 * presence int and the request (skipped by the three methods that take only a callback), then the
 * callback binder, then the package name. Of these methods, only deleteData (code 19) exchanges a
 * reply parcel.
 */
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.fitness.request.DataDeleteRequest;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.request.DataSetInsertRequest;
import com.google.android.gms.fitness.request.DataSetReadRequest;
import com.google.android.gms.fitness.request.DataSourcesRequest;
import com.google.android.gms.fitness.request.DataTypeCreateRequest;
import com.google.android.gms.fitness.request.DataTypeListRequest;
import com.google.android.gms.fitness.request.DataUpdateRequest;
import com.google.android.gms.fitness.request.ListSubscriptionsRequest;
import com.google.android.gms.fitness.request.ListenerRegistrationRequest;
import com.google.android.gms.fitness.request.SensorListRequest;
import com.google.android.gms.fitness.request.SensorListenerRequest;
import com.google.android.gms.fitness.request.SensorRegistrationRequest;
import com.google.android.gms.fitness.request.SensorStopRequest;
import com.google.android.gms.fitness.request.SensorUnregistrationRequest;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.fitness.request.SessionListRequest;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.request.SessionStopRequest;
import com.google.android.gms.fitness.request.StartBleScanRequest;
import com.google.android.gms.fitness.request.SubscriptionRequest;

/**
 * Every method ends with an opPackageName string, which is sent as the last field of its parcel. A
 * maintainer who adds or reorders a method must keep its transaction code identical in the stub's
 * switch and in the proxy's transact call.
 */
public interface GoogleFitnessService extends IInterface {
    /**
     * Sent as code 3. The stub rebuilds the SensorListenerRequest through its CREATOR and wraps
     * the callback binder with ResultCallbackStub.asInterface.
     */
    void addSensorListener(SensorListenerRequest request, ResultCallback callback, String opPackageName) throws RemoteException;

    /**
     * Sent as code 13. The method returns void and the proxy reads no reply, so the
     * DataTypeCallback binder is the only object passed for a result.
     */
    void createDataType(DataTypeCreateRequest request, DataTypeCallback callback, String opPackageName) throws RemoteException;

    /**
     * Sent as code 19. This is the one method whose proxy waits on a reply parcel and rethrows,
     * through readException, any exception written on the remote side.
     */
    void deleteData(DataDeleteRequest request, ResultCallback callback, String opPackageName) throws RemoteException;

    /**
     * Sent as code 21. It uses the same request, callback and package-name layout as most other
     * methods, so only the code separates it on the wire.
     */
    void insertDataSet(DataSetInsertRequest request, ResultCallback callback, String opPackageName) throws RemoteException;

    /**
     * Sent as code 9. On the stub side, a presence int of 0 makes the implementation receive a
     * null SessionInsertRequest.
     */
    void insertSession(SessionInsertRequest request, ResultCallback callback, String opPackageName) throws RemoteException;

    /**
     * Sent as code 1, which is the first case in onTransact. It is one of only two methods whose
     * callback is not a ResultCallback or DataTypeCallback, the other being registerListener.
     */
    void listDataSources(DataSourcesRequest request, DataSourcesCallback callback, String opPackageName) throws RemoteException;

    /**
     * Sent as code 18, with a DataTypeListRequest and a ResultCallback.
     */
    void listDataTypes(DataTypeListRequest request, ResultCallback callback, String opPackageName) throws RemoteException;

    /**
     * Sent as code 4, with a SensorListRequest and a ResultCallback.
     */
    void listSensors(SensorListRequest request, ResultCallback callback, String opPackageName) throws RemoteException;

    /**
     * Sent as code 20. It is handled just after deleteData's case 19 but writes nothing to the
     * reply.
     */
    void listSessions(SessionListRequest request, ResultCallback callback, String opPackageName) throws RemoteException;

    /**
     * Sent as code 14. It uses the same DataTypeCallback type as createDataType (code 13), so both
     * stub cases wrap the binder with DataTypeCallbackStub.asInterface.
     */
    void listSubscriptions(ListSubscriptionsRequest request, DataTypeCallback callback, String opPackageName) throws RemoteException;

    /**
     * Sent as code 8. The callback binder is decoded as a DataReadCallback.
     */
    void readData(DataReadRequest request, DataReadCallback callback, String opPackageName) throws RemoteException;

    /**
     * Sent as code 16, with a DataSetReadRequest and a ResultCallback.
     */
    void readDataSet(DataSetReadRequest request, ResultCallback callback, String opPackageName) throws RemoteException;

    /**
     * Sent as code 10. The callback binder is decoded as a SessionReadCallback.
     */
    void readSession(SessionReadRequest request, SessionReadCallback callback, String opPackageName) throws RemoteException;
    /**
     * Sent as code 5, with a DataUpdateRequest and a ResultCallback.
     */
    void updateData(DataUpdateRequest request, ResultCallback callback, String opPackageName) throws RemoteException;

    /**
     * Sent as code 22. Because there is no request argument, the parcel holds only the token, the
     * callback binder and the package name, with no presence int.
     */
    void registerCallback(ResultCallback callback, String opPackageName) throws RemoteException;

    /**
     * Sent as code 6. The callback binder is decoded as a ListenerCallback.
     */
    void registerListener(ListenerRegistrationRequest request, ListenerCallback callback, String opPackageName) throws RemoteException;

    /**
     * Sent as code 24, the highest method code. Like registerCallback, it has no request, so no
     * presence int is written.
     */
    void registerPendingCallback(PendingCallback callback, String opPackageName) throws RemoteException;

    /**
     * Sent as code 7, with a SensorRegistrationRequest and a ResultCallback.
     */
    void registerSensor(SensorRegistrationRequest request, ResultCallback callback, String opPackageName) throws RemoteException;

    /**
     * Sent as code 15, with a StartBleScanRequest and a ResultCallback.
     */
    void startBleScan(StartBleScanRequest request, ResultCallback callback, String opPackageName) throws RemoteException;

    /**
     * Sent as code 11, with a SensorStopRequest and a ResultCallback.
     */
    void stopSensor(SensorStopRequest request, ResultCallback callback, String opPackageName) throws RemoteException;

    /**
     * Sent as code 12. The callback binder is decoded as a SessionCallback.
     */
    void stopSession(SessionStopRequest request, SessionCallback callback, String opPackageName) throws RemoteException;

    /**
     * Sent as code 17, with a SubscriptionRequest and a ResultCallback.
     */
    void subscribe(SubscriptionRequest request, ResultCallback callback, String opPackageName) throws RemoteException;

    /**
     * Sent as code 23. Its parcel layout is identical to registerCallback's (code 22), so the two
     * calls differ on the wire only in their code.
     */
    void unregisterCallback(ResultCallback callback, String opPackageName) throws RemoteException;

    /**
     * Sent as code 2, with a SensorUnregistrationRequest and a ResultCallback.
     */
    void unregisterSensor(SensorUnregistrationRequest request, ResultCallback callback, String opPackageName) throws RemoteException;

    /**
     * Server-side base class. A concrete subclass supplies the 24 methods, and onTransact turns
     * each incoming parcel into one call on them.
     */
    abstract class FitnessServiceStub extends Binder implements GoogleFitnessService {

        /**
         * Returns the interface object a client should use for a binder. A same-process object is
         * returned as is, and any other binder is wrapped in a new FitnessServiceProxy, so callers
         * use one type either way.
         */
        public static GoogleFitnessService asInterface(IBinder binder) {
            // A null binder yields null instead of a proxy that would fail on its first transact.
            if (binder == null) {
                return null;
            }
            // The descriptor string must match the one written by writeInterfaceToken and checked
            // by enforceInterface, or a local lookup and every remote call would disagree.
            IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.fitness.internal.IGoogleFitnessService");
            // Falls back to a proxy when no local object is registered under the descriptor, or
            // when the local object is not a GoogleFitnessService. All later calls then go through
            // transact.
            if (iInterface == null || !(iInterface instanceof GoogleFitnessService)) {
                return new FitnessServiceProxy(binder);
            }
            // The local object is called directly, so its calls skip parceling altogether.
            return (GoogleFitnessService) iInterface;
        }

        /**
         * Decodes each transaction by code and calls the matching method. It returns true once a
         * code has been handled, and it passes any unknown code on to Binder.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case reads fields in the exact order the proxy method with the same code writes
            // them. Reading out of order would misinterpret the request bytes as a binder or a
            // string.
            switch (code) {
                // Code 1 maps to listDataSources, the same value the proxy passes in its transact
                // call.
                case 1:
                    // Checks that the parcel starts with this interface's token before anything
                    // else is read. Every method case does this first.
                    data.enforceInterface("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    // Arguments are evaluated left to right, so the presence int is read first,
                    // then the request (only if the int is non-zero), then the callback binder,
                    // then the package name. For example, a parcel holding 0 gives the
                    // implementation a null DataSourcesRequest.
                    listDataSources(data.readInt() != 0 ? DataSourcesRequest.CREATOR.createFromParcel(data) : null, DataSourcesCallback.DataSourcesCallbackStub.asInterface(data.readStrongBinder()), data.readString());
                    return true;
                case 2:
                    data.enforceInterface("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    unregisterSensor(data.readInt() != 0 ? SensorUnregistrationRequest.CREATOR.createFromParcel(data) : null, ResultCallback.ResultCallbackStub.asInterface(data.readStrongBinder()), data.readString());
                    return true;
                case 3:
                    data.enforceInterface("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    addSensorListener(data.readInt() != 0 ? SensorListenerRequest.CREATOR.createFromParcel(data) : null, ResultCallback.ResultCallbackStub.asInterface(data.readStrongBinder()), data.readString());
                    return true;
                case 4:
                    data.enforceInterface("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    listSensors(data.readInt() != 0 ? SensorListRequest.CREATOR.createFromParcel(data) : null, ResultCallback.ResultCallbackStub.asInterface(data.readStrongBinder()), data.readString());
                    return true;
                case 5:
                    data.enforceInterface("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    updateData(data.readInt() != 0 ? DataUpdateRequest.CREATOR.createFromParcel(data) : null, ResultCallback.ResultCallbackStub.asInterface(data.readStrongBinder()), data.readString());
                    return true;
                case 6:
                    data.enforceInterface("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    registerListener(data.readInt() != 0 ? ListenerRegistrationRequest.CREATOR.createFromParcel(data) : null, ListenerCallback.ListenerCallbackStub.asInterface(data.readStrongBinder()), data.readString());
                    return true;
                case 7:
                    data.enforceInterface("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    registerSensor(data.readInt() != 0 ? SensorRegistrationRequest.CREATOR.createFromParcel(data) : null, ResultCallback.ResultCallbackStub.asInterface(data.readStrongBinder()), data.readString());
                    return true;
                case 8:
                    data.enforceInterface("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    readData(data.readInt() != 0 ? DataReadRequest.CREATOR.createFromParcel(data) : null, DataReadCallback.DataReadCallbackStub.asInterface(data.readStrongBinder()), data.readString());
                    return true;
                case 9:
                    data.enforceInterface("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    insertSession(data.readInt() != 0 ? SessionInsertRequest.CREATOR.createFromParcel(data) : null, ResultCallback.ResultCallbackStub.asInterface(data.readStrongBinder()), data.readString());
                    return true;
                case 10:
                    data.enforceInterface("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    readSession(data.readInt() != 0 ? SessionReadRequest.CREATOR.createFromParcel(data) : null, SessionReadCallback.SessionReadCallbackStub.asInterface(data.readStrongBinder()), data.readString());
                    return true;
                case 11:
                    data.enforceInterface("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    stopSensor(data.readInt() != 0 ? SensorStopRequest.CREATOR.createFromParcel(data) : null, ResultCallback.ResultCallbackStub.asInterface(data.readStrongBinder()), data.readString());
                    return true;
                case 12:
                    data.enforceInterface("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    stopSession(data.readInt() != 0 ? SessionStopRequest.CREATOR.createFromParcel(data) : null, SessionCallback.SessionCallbackStub.asInterface(data.readStrongBinder()), data.readString());
                    return true;
                case 13:
                    data.enforceInterface("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    createDataType(data.readInt() != 0 ? DataTypeCreateRequest.CREATOR.createFromParcel(data) : null, DataTypeCallback.DataTypeCallbackStub.asInterface(data.readStrongBinder()), data.readString());
                    return true;
                case 14:
                    data.enforceInterface("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    listSubscriptions(data.readInt() != 0 ? ListSubscriptionsRequest.CREATOR.createFromParcel(data) : null, DataTypeCallback.DataTypeCallbackStub.asInterface(data.readStrongBinder()), data.readString());
                    return true;
                case 15:
                    data.enforceInterface("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    startBleScan(data.readInt() != 0 ? StartBleScanRequest.CREATOR.createFromParcel(data) : null, ResultCallback.ResultCallbackStub.asInterface(data.readStrongBinder()), data.readString());
                    return true;
                case 16:
                    data.enforceInterface("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    readDataSet(data.readInt() != 0 ? DataSetReadRequest.CREATOR.createFromParcel(data) : null, ResultCallback.ResultCallbackStub.asInterface(data.readStrongBinder()), data.readString());
                    return true;
                case 17:
                    data.enforceInterface("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    subscribe(data.readInt() != 0 ? SubscriptionRequest.CREATOR.createFromParcel(data) : null, ResultCallback.ResultCallbackStub.asInterface(data.readStrongBinder()), data.readString());
                    return true;
                case 18:
                    data.enforceInterface("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    listDataTypes(data.readInt() != 0 ? DataTypeListRequest.CREATOR.createFromParcel(data) : null, ResultCallback.ResultCallbackStub.asInterface(data.readStrongBinder()), data.readString());
                    return true;
                case 19:
                    data.enforceInterface("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    deleteData(data.readInt() != 0 ? DataDeleteRequest.CREATOR.createFromParcel(data) : null, ResultCallback.ResultCallbackStub.asInterface(data.readStrongBinder()), data.readString());
                    // This is the only case that writes to the reply. It matches the proxy's
                    // readException for code 19, which expects a header it can read.
                    reply.writeNoException();
                    return true;
                case 20:
                    data.enforceInterface("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    listSessions(data.readInt() != 0 ? SessionListRequest.CREATOR.createFromParcel(data) : null, ResultCallback.ResultCallbackStub.asInterface(data.readStrongBinder()), data.readString());
                    return true;
                case 21:
                    data.enforceInterface("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    insertDataSet(data.readInt() != 0 ? DataSetInsertRequest.CREATOR.createFromParcel(data) : null, ResultCallback.ResultCallbackStub.asInterface(data.readStrongBinder()), data.readString());
                    return true;
                case 22:
                    data.enforceInterface("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    // No presence int is read here, because the proxy's registerCallback writes
                    // the binder directly after the token.
                    registerCallback(ResultCallback.ResultCallbackStub.asInterface(data.readStrongBinder()), data.readString());
                    return true;
                case 23:
                    data.enforceInterface("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    unregisterCallback(ResultCallback.ResultCallbackStub.asInterface(data.readStrongBinder()), data.readString());
                    return true;
                case 24:
                    data.enforceInterface("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    registerPendingCallback(PendingCallback.PendingCallbackStub.asInterface(data.readStrongBinder()), data.readString());
                    return true;
                // Answers with the descriptor string without calling enforceInterface, so it works
                // before any interface token has been checked.
                case 1598968902:
                    reply.writeString("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    return true;
                default:
                    // Codes not listed above are left to Binder's own handling, which decides the
                    // return value.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side of the interface. Each method copies its arguments into a fresh parcel and
         * sends it to the remote binder with that method's code.
         */
        private static class FitnessServiceProxy implements GoogleFitnessService {
            /**
             * The binder every transact call goes to. It is set once by the constructor and
             * returned unchanged by asBinder.
             */
            private IBinder remote;

            FitnessServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Returns the wrapped remote binder, so handing this proxy to another parcel passes
             * the original binder on.
             */
            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void listDataSources(DataSourcesRequest request, DataSourcesCallback callback, String opPackageName) throws RemoteException {
                // Stays null when no callback is given, so a null binder is written in its slot
                // and the field order is kept.
                IBinder iBinder = null;
                // The parcel comes from the platform pool and must be handed back with recycle,
                // which the finally block ensures even if transact throws.
                Parcel data = Parcel.obtain();
                try {
                    // Written first because the stub's enforceInterface checks this token before
                    // reading anything else.
                    data.writeInterfaceToken("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    // A 1 tells the stub that request fields follow, and a 0 tells it to pass
                    // null. Without this int the stub could not tell an absent request from its
                    // first field.
                    if (request != null) {
                        data.writeInt(1);
                        // Flags 0 writes the request normally. Its fields come after the presence
                        // int and before the callback binder.
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    // The callback travels as a binder, which the stub turns back into a
                    // DataSourcesCallback through DataSourcesCallbackStub.asInterface.
                    data.writeStrongBinder(iBinder);
                    data.writeString(opPackageName);
                    // The null reply argument means this proxy reads no result from the call.
                    remote.transact(1, data, null, 1);
                } finally {
                    // Recycled in finally so the pooled parcel is returned whether the call
                    // succeeds or throws a RemoteException.
                    data.recycle();
                }
            }

            @Override
            public void unregisterSensor(SensorUnregistrationRequest request, ResultCallback callback, String opPackageName) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    data.writeString(opPackageName);
                    // Code 2 here must stay paired with unregisterSensor's case 2 in the stub.
                    remote.transact(2, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void addSensorListener(SensorListenerRequest request, ResultCallback callback, String opPackageName) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    data.writeString(opPackageName);
                    remote.transact(3, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void listSensors(SensorListRequest request, ResultCallback callback, String opPackageName) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    data.writeString(opPackageName);
                    remote.transact(4, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void updateData(DataUpdateRequest request, ResultCallback callback, String opPackageName) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    data.writeString(opPackageName);
                    remote.transact(5, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void registerListener(ListenerRegistrationRequest request, ListenerCallback callback, String opPackageName) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    data.writeString(opPackageName);
                    remote.transact(6, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void registerSensor(SensorRegistrationRequest request, ResultCallback callback, String opPackageName) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    data.writeString(opPackageName);
                    remote.transact(7, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void readData(DataReadRequest request, DataReadCallback callback, String opPackageName) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    data.writeString(opPackageName);
                    remote.transact(8, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void insertSession(SessionInsertRequest request, ResultCallback callback, String opPackageName) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    data.writeString(opPackageName);
                    remote.transact(9, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void readSession(SessionReadRequest request, SessionReadCallback callback, String opPackageName) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    data.writeString(opPackageName);
                    remote.transact(10, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void stopSensor(SensorStopRequest request, ResultCallback callback, String opPackageName) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    data.writeString(opPackageName);
                    remote.transact(11, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void stopSession(SessionStopRequest request, SessionCallback callback, String opPackageName) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    data.writeString(opPackageName);
                    remote.transact(12, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void createDataType(DataTypeCreateRequest request, DataTypeCallback callback, String opPackageName) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    data.writeString(opPackageName);
                    remote.transact(13, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void listSubscriptions(ListSubscriptionsRequest request, DataTypeCallback callback, String opPackageName) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    data.writeString(opPackageName);
                    remote.transact(14, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void startBleScan(StartBleScanRequest request, ResultCallback callback, String opPackageName) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    data.writeString(opPackageName);
                    remote.transact(15, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void readDataSet(DataSetReadRequest request, ResultCallback callback, String opPackageName) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    data.writeString(opPackageName);
                    remote.transact(16, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void subscribe(SubscriptionRequest request, ResultCallback callback, String opPackageName) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    data.writeString(opPackageName);
                    remote.transact(17, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void listDataTypes(DataTypeListRequest request, ResultCallback callback, String opPackageName) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    data.writeString(opPackageName);
                    remote.transact(18, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void deleteData(DataDeleteRequest request, ResultCallback callback, String opPackageName) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                // The reply parcel receives whatever the stub writes for code 19, which is the
                // header from writeNoException.
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    data.writeString(opPackageName);
                    // Flag value 0 and a non-null reply make this call return with the stub's
                    // reply, unlike the flag 1 and null reply used for the other 23 methods.
                    remote.transact(19, data, reply, 0);
                    // Reads the header written by writeNoException, and rethrows on the caller's
                    // side any exception the remote side wrote in its place.
                    reply.readException();
                } finally {
                    // Both pooled parcels are returned in finally, so neither leaks when
                    // readException or transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void listSessions(SessionListRequest request, ResultCallback callback, String opPackageName) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    data.writeString(opPackageName);
                    remote.transact(20, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void insertDataSet(DataSetInsertRequest request, ResultCallback callback, String opPackageName) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    data.writeString(opPackageName);
                    remote.transact(21, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(ResultCallback callback, String opPackageName) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    // No presence int comes before the binder, because this method has no request
                    // to flag.
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    data.writeString(opPackageName);
                    remote.transact(22, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(ResultCallback callback, String opPackageName) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    data.writeString(opPackageName);
                    remote.transact(23, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void registerPendingCallback(PendingCallback callback, String opPackageName) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.fitness.internal.IGoogleFitnessService");
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    data.writeString(opPackageName);
                    // Code 24 is the highest method code in the stub's switch.
                    remote.transact(24, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
