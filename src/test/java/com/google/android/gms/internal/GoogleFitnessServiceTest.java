/*
 * Checks that the Fitness service stub and its proxy carry every interface method intact. A
 * Recorder service logs each call it receives. The test gets a proxy over it, calls each interface
 * method by reflection with built arguments, then reads back the log entry and compares the name,
 * request class, callback binder and package name. A call with null arguments and an
 * interface-descriptor query follow. The log is shared between the proxy calls and the assertions
 * and is drained from the front, so each call must be logged before invoke returns.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.fitness.request.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the contract stands apart from the app
public class GoogleFitnessServiceTest {
    /**
     * Matched against the reply to the interface query at the end of the test.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.fitness.internal.IGoogleFitnessService";

    /** The service in this process; its local interface is not attached, so callers get the proxy. */
    static class Recorder extends GoogleFitnessService.FitnessServiceStub {
        /**
         * got fills this in arrival order, one array of name, request, callback and package per
         * call; the test removes entries from the front.
         */
        final List<Object[]> calls = new ArrayList<Object[]>();

        @Override
        public IBinder asBinder() {
            // The Recorder is its own Binder, so the proxy built over it returns this same object
            // from asBinder.
            return this;
        }

        /**
         * Methods that take no request pass null here, which the test expects for two-parameter
         * methods.
         */
        void got(String name, Parcelable request, IInterface callback, String opPackageName) {
            calls.add(new Object[]{name, request, callback, opPackageName});
        }

        @Override
        public void addSensorListener(SensorListenerRequest request, ResultCallback callback, String opPackageName) {
            got("addSensorListener", request, callback, opPackageName);
        }

        @Override
        public void createDataType(DataTypeCreateRequest request, DataTypeCallback callback, String opPackageName) {
            got("createDataType", request, callback, opPackageName);
        }

        @Override
        public void deleteData(DataDeleteRequest request, ResultCallback callback, String opPackageName) {
            got("deleteData", request, callback, opPackageName);
        }

        @Override
        public void insertDataSet(DataSetInsertRequest request, ResultCallback callback, String opPackageName) {
            got("insertDataSet", request, callback, opPackageName);
        }

        @Override
        public void insertSession(SessionInsertRequest request, ResultCallback callback, String opPackageName) {
            got("insertSession", request, callback, opPackageName);
        }

        @Override
        public void listDataSources(DataSourcesRequest request, DataSourcesCallback callback, String opPackageName) {
            got("listDataSources", request, callback, opPackageName);
        }

        @Override
        public void listDataTypes(DataTypeListRequest request, ResultCallback callback, String opPackageName) {
            got("listDataTypes", request, callback, opPackageName);
        }

        @Override
        public void listSensors(SensorListRequest request, ResultCallback callback, String opPackageName) {
            got("listSensors", request, callback, opPackageName);
        }

        @Override
        public void listSessions(SessionListRequest request, ResultCallback callback, String opPackageName) {
            got("listSessions", request, callback, opPackageName);
        }

        @Override
        public void listSubscriptions(ListSubscriptionsRequest request, DataTypeCallback callback, String opPackageName) {
            got("listSubscriptions", request, callback, opPackageName);
        }

        @Override
        public void readData(DataReadRequest request, DataReadCallback callback, String opPackageName) {
            got("readData", request, callback, opPackageName);
        }

        @Override
        public void readDataSet(DataSetReadRequest request, ResultCallback callback, String opPackageName) {
            got("readDataSet", request, callback, opPackageName);
        }

        @Override
        public void readSession(SessionReadRequest request, SessionReadCallback callback, String opPackageName) {
            got("readSession", request, callback, opPackageName);
        }

        @Override
        public void updateData(DataUpdateRequest request, ResultCallback callback, String opPackageName) {
            got("updateData", request, callback, opPackageName);
        }

        @Override
        public void registerCallback(ResultCallback callback, String opPackageName) {
            got("registerCallback", null, callback, opPackageName);
        }

        @Override
        public void registerListener(ListenerRegistrationRequest request, ListenerCallback callback, String opPackageName) {
            got("registerListener", request, callback, opPackageName);
        }

        @Override
        public void registerPendingCallback(PendingCallback callback, String opPackageName) {
            got("registerPendingCallback", null, callback, opPackageName);
        }

        @Override
        public void registerSensor(SensorRegistrationRequest request, ResultCallback callback, String opPackageName) {
            got("registerSensor", request, callback, opPackageName);
        }

        @Override
        public void startBleScan(StartBleScanRequest request, ResultCallback callback, String opPackageName) {
            got("startBleScan", request, callback, opPackageName);
        }

        @Override
        public void stopSensor(SensorStopRequest request, ResultCallback callback, String opPackageName) {
            got("stopSensor", request, callback, opPackageName);
        }

        @Override
        public void stopSession(SessionStopRequest request, SessionCallback callback, String opPackageName) {
            got("stopSession", request, callback, opPackageName);
        }

        @Override
        public void subscribe(SubscriptionRequest request, ResultCallback callback, String opPackageName) {
            got("subscribe", request, callback, opPackageName);
        }

        @Override
        public void unregisterCallback(ResultCallback callback, String opPackageName) {
            got("unregisterCallback", null, callback, opPackageName);
        }

        @Override
        public void unregisterSensor(SensorUnregistrationRequest request, ResultCallback callback, String opPackageName) {
            got("unregisterSensor", request, callback, opPackageName);
        }
    }

    @Test
    public void everyCallArrivesAtItsOwnMethodThroughRealParcels() throws Exception {
        // A null binder gives no interface at all.
        assertNull(GoogleFitnessService.FitnessServiceStub.asInterface(null));
        Recorder service = new Recorder();
        GoogleFitnessService proxy = GoogleFitnessService.FitnessServiceStub.asInterface(service);
        // A different object means the calls below go through the proxy, not straight into the
        // Recorder.
        assertNotSame(service, proxy);
        assertSame(service, proxy.asBinder());

        Method[] methods = GoogleFitnessService.class.getDeclaredMethods();
        // 24 matches the methods the Recorder overrides, so a method added to the interface fails
        // here until the Recorder covers it.
        assertEquals(24, methods.length);
        for (Method m : methods) {
            Class<?>[] types = m.getParameterTypes();
            // The callback is always second to last and the package name last, so cb is 1 for
            // readData's three parameters and 0 for registerCallback's two.
            int cb = types.length - 2;
            // Builds the nested stub class name from the callback type; for example,
            // ResultCallback gives ResultCallback$ResultCallbackStub in the same package.
            Class<?> stub = Class.forName(types[cb].getName() + "$" + types[cb].getSimpleName() + "Stub");
            IBinder callbackBinder = new Binder();
            // The callback wraps a fresh Binder, and the Recorder's side is checked against that
            // Binder's identity.
            Object callback = stub.getMethod("asInterface", IBinder.class).invoke(null, callbackBinder);
            Object[] args = new Object[types.length];
            if (types.length == 3) {
                // Three-parameter methods get a request of the declared class built with its
                // no-argument constructor; two-parameter methods have no request slot.
                args[0] = types[0].newInstance();
            }
            args[cb] = callback;
            args[cb + 1] = "pkg." + m.getName();
            // The proxy sends the arguments on to the Recorder, and the log entry must exist once
            // invoke returns.
            m.invoke(proxy, args);

            // If the call never arrived, taking the first entry fails with
            // IndexOutOfBoundsException.
            Object[] got = service.calls.remove(0);
            assertEquals(m.getName(), got[0]);
            // Only the class is compared, since the request passed through a parcel and need not
            // be the same object.
            assertEquals(types.length == 3 ? types[0] : null, got[1] == null ? null : got[1].getClass());
            // The callback arrives as a different interface object but must still wrap the Binder
            // created above.
            assertSame(callbackBinder, ((IInterface) got[2]).asBinder());
            // The package name must arrive unchanged, for example pkg.readData.
            assertEquals("pkg." + m.getName(), got[3]);
        }

        // a null request arrives as null; deleteData is two-way and returns after the reply is read
        proxy.deleteData(null, null, "two.way");
        Object[] got = service.calls.remove(0);
        assertEquals("deleteData", got[0]);
        assertNull(got[1]);
        // A null callback also arrives as null.
        assertNull(got[2]);

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // INTERFACE_TRANSACTION is the standard Binder code that asks for the interface
        // descriptor, which comes back in reply.
        service.transact(IBinder.INTERFACE_TRANSACTION, data, reply, 0);
        assertEquals(DESCRIPTOR, reply.readString());
        data.recycle();
        // Both parcels go back to the pool once they have been read.
        reply.recycle();
    }
}
