/*
 * Defines a download-control contract that can be called across process boundaries through Android
 * Binder: queueing lessons, sample lessons and items; starting, pausing, removing or deleting
 * them; and registering listeners per user. Callers get an implementation from asInterface, which
 * returns the local object when the binder lives in the same process and otherwise wraps the
 * binder in a proxy. The proxy writes each call's arguments into a Parcel under a fixed
 * transaction code and blocks on transact. The stub's onTransact reads the same code, rebuilds the
 * arguments in the same order and calls the abstract method that a concrete service supplies. Both
 * sides must agree on the interface token, on the code for each method, and on the order and form
 * of every argument written.
 */
package app.common2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.download.aidl.DownloadItemListener;
import app.download.aidl.DownloadListener;

import com.dalbevel.download.model.DownloadItem;
import com.dalbevel.download.model.DownloadLesson;
import com.dalbevel.download.model.SampleLesson;

import java.util.List;

/**
 * Every operation declares RemoteException because a proxy call can fail in transport, or can
 * rethrow an exception that the service side recorded in its reply.
 */
public interface DownloadService2 extends IInterface {
    /**
     * Sent under transaction code 15 as a typed list, so a null list reaches the service as null
     * and an empty list arrives empty.
     */
    void addItems(List<DownloadItem> items) throws RemoteException;

    /**
     * Sent under code 1 with a presence flag ahead of the lesson, so a null lesson is allowed and
     * reaches the service as null.
     */
    void addLesson(DownloadLesson downloadLesson) throws RemoteException;

    void addLessons(List<DownloadLesson> lessons) throws RemoteException;

    void addSampleLessons(List<SampleLesson> list) throws RemoteException;

    void cancelAll() throws RemoteException;

    void clearAll() throws RemoteException;

    void deleteAll() throws RemoteException;

    /**
     * Travels as a plain string under code 17.
     */
    void deleteTask(String taskId) throws RemoteException;

    void pauseAll() throws RemoteException;

    void pauseItem(DownloadItem item) throws RemoteException;

    void pauseLesson(DownloadLesson lesson) throws RemoteException;

    /**
     * Sent under code 8; the listener crosses as a binder, so the service can call back into the
     * caller's process through it.
     */
    void registerListener(DownloadListener l, String userId) throws RemoteException;

    void removeItem(DownloadItem item) throws RemoteException;

    void removeLesson(String lessonId) throws RemoteException;

    void resumeAll() throws RemoteException;

    void startAll() throws RemoteException;

    void startItem(DownloadItem item) throws RemoteException;

    void startLesson(DownloadLesson lesson) throws RemoteException;

    /**
     * Sent under code 16 with the listener's binder followed by the user id, the same layout as
     * registerListener.
     */
    void unregisterListener(DownloadItemListener l, String userId) throws RemoteException;

    /**
     * Base for the service side: a concrete subclass supplies the nineteen operations, and
     * onTransact dispatches incoming requests to them. It also hosts asInterface, the static entry
     * point that clients use to turn a binder into a DownloadService2.
     */
    public static abstract class DownloadServiceStub extends Binder implements DownloadService2 {
        /**
         * Interface token checked by enforceInterface on every request. The proxy writes the same
         * text as a literal, so the two must stay identical or every remote call fails the check.
         */
        private static final String DESCRIPTOR = "com.dalbevel.download.IDownloadService";

        private static class DownloadServiceProxy implements DownloadService2 {
            /**
             * Fallback consulted only when transact returns false. While it is null, the proxy
             * reads the reply for an exception as it does after a handled call.
             */
            public static DownloadService2 defaultImpl;
            /**
             * Binder of the service; every call transacts on it and asBinder hands it back.
             */
            private IBinder remote;

            DownloadServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Writes the token, a presence flag and the lesson, then sends code 1. For example,
             * addLesson(null) sends only the token and 0, and the stub passes null on to its
             * addLesson.
             */
            @Override
            public void addLesson(DownloadLesson lesson) throws RemoteException {
                // Both parcels come from the shared pool and go back to it in the finally block,
                // even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    boolean _status;
                    _data.writeInterfaceToken("com.dalbevel.download.IDownloadService");
                    // The 1 or 0 flag lets a null lesson cross the boundary; the stub reads this
                    // int before it decides whether to rebuild a lesson.
                    if (lesson != null) {
                        _data.writeInt(1);
                        lesson.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags of 0 make this a synchronous call: transact returns only once the
                    // service has filled _reply.
                    _status = this.remote.transact(1, _data, _reply, 0);
                    // A true status means the service handled the code, so any exception it wrote
                    // into the reply is rethrown here. A false status with a default
                    // implementation set sends the same call to that object locally instead.
                    if (_status || DownloadServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    DownloadServiceStub.getDefaultImpl().addLesson(lesson);
                } finally {
                    // Recycled parcels must not be touched afterwards, which is why every read of
                    // _reply happens inside the try block.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Uses the same flag-then-lesson layout as addLesson under code 2; the stub rebuilds
             * the lesson with DownloadLesson.CREATOR before calling startLesson.
             */
            @Override
            public void startLesson(DownloadLesson lesson) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    boolean _status;
                    _data.writeInterfaceToken("com.dalbevel.download.IDownloadService");
                    if (lesson != null) {
                        _data.writeInt(1);
                        lesson.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _status = this.remote.transact(2, _data, _reply, 0);
                    if (_status || DownloadServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    DownloadServiceStub.getDefaultImpl().startLesson(lesson);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as addLesson, sent under code 3, and dispatched by the stub to
             * pauseLesson.
             */
            @Override
            public void pauseLesson(DownloadLesson lesson) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    boolean _status;
                    _data.writeInterfaceToken("com.dalbevel.download.IDownloadService");
                    if (lesson != null) {
                        _data.writeInt(1);
                        lesson.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _status = this.remote.transact(3, _data, _reply, 0);
                    if (_status || DownloadServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    DownloadServiceStub.getDefaultImpl().pauseLesson(lesson);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Carries only the interface token, under code 4; its if/else form behaves the same as
             * the early return used by the methods that take arguments.
             */
            @Override
            public void pauseAll() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dalbevel.download.IDownloadService");
                    // With no arguments, the service tells this call apart from the other
                    // token-only calls solely by the code.
                    boolean _status = this.remote.transact(4, _data, _reply, 0);
                    if (_status || DownloadServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        DownloadServiceStub.getDefaultImpl().pauseAll();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Token-only request under code 5; the service runs resumeAll and replies with no data
             * beyond the exception header.
             */
            @Override
            public void resumeAll() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dalbevel.download.IDownloadService");
                    boolean _status = this.remote.transact(5, _data, _reply, 0);
                    if (_status || DownloadServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        DownloadServiceStub.getDefaultImpl().resumeAll();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * writeTypedList writes the element count and then each lesson, or -1 for a null list.
             * The stub's createTypedArrayList therefore gives the service null in that case and an
             * empty list for zero lessons. Sent under code 6.
             */
            @Override
            public void addLessons(List<DownloadLesson> lessons) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dalbevel.download.IDownloadService");
                    // Each element is written with its own writeToParcel. The list as received is
                    // a new list built from these bytes, so the service cannot change the caller's
                    // list through it.
                    _data.writeTypedList(lessons);
                    boolean _status = this.remote.transact(6, _data, _reply, 0);
                    if (_status || DownloadServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        DownloadServiceStub.getDefaultImpl().addLessons(lessons);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same list encoding as addLessons but under code 7; the stub decodes the elements
             * with SampleLesson.CREATOR, so the element type must match on both sides.
             */
            @Override
            public void addSampleLessons(List<SampleLesson> lessons) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dalbevel.download.IDownloadService");
                    _data.writeTypedList(lessons);
                    boolean _status = this.remote.transact(7, _data, _reply, 0);
                    if (_status || DownloadServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        DownloadServiceStub.getDefaultImpl().addSampleLessons(lessons);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The listener travels as its binder rather than as data, and a null listener is sent
             * as a null binder. The user id follows, and the stub reads the two in that order
             * under code 8.
             */
            @Override
            public void registerListener(DownloadListener l, String userId) throws RemoteException {
                boolean _status;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    IBinder iBinder;
                    _data.writeInterfaceToken("com.dalbevel.download.IDownloadService");
                    if (l != null) {
                        iBinder = l.asBinder();
                    } else {
                        iBinder = null;
                    }
                    // A strong binder reference keeps the caller's listener object reachable from
                    // the service process while the service holds it.
                    _data.writeStrongBinder(iBinder);
                    _data.writeString(userId);
                    _status = this.remote.transact(8, _data, _reply, 0);
                    if (_status || DownloadServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    DownloadServiceStub.getDefaultImpl().registerListener(l, userId);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends just the id under code 9; writeString also encodes null, so a null id reaches
             * the service as null.
             */
            @Override
            public void removeLesson(String lessonId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    boolean _status;
                    _data.writeInterfaceToken("com.dalbevel.download.IDownloadService");
                    _data.writeString(lessonId);
                    _status = this.remote.transact(9, _data, _reply, 0);
                    if (_status || DownloadServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    DownloadServiceStub.getDefaultImpl().removeLesson(lessonId);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Flag-then-item layout under code 10; the stub reads the flag and rebuilds the item
             * with DownloadItem.CREATOR only when it is nonzero.
             */
            @Override
            public void pauseItem(DownloadItem item) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    boolean _status;
                    _data.writeInterfaceToken("com.dalbevel.download.IDownloadService");
                    if (item != null) {
                        _data.writeInt(1);
                        item.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _status = this.remote.transact(10, _data, _reply, 0);
                    if (_status || DownloadServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    DownloadServiceStub.getDefaultImpl().pauseItem(item);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same item layout as pauseItem, sent under code 11, and dispatched by the stub to
             * removeItem.
             */
            @Override
            public void removeItem(DownloadItem item) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    boolean _status;
                    _data.writeInterfaceToken("com.dalbevel.download.IDownloadService");
                    if (item != null) {
                        _data.writeInt(1);
                        item.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _status = this.remote.transact(11, _data, _reply, 0);
                    if (_status || DownloadServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    DownloadServiceStub.getDefaultImpl().removeItem(item);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same item layout as pauseItem, sent under code 12, and dispatched by the stub to
             * startItem.
             */
            @Override
            public void startItem(DownloadItem item) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    boolean _status;
                    _data.writeInterfaceToken("com.dalbevel.download.IDownloadService");
                    if (item != null) {
                        _data.writeInt(1);
                        item.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _status = this.remote.transact(12, _data, _reply, 0);
                    if (_status || DownloadServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    DownloadServiceStub.getDefaultImpl().startItem(item);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Token-only request under code 13.
             */
            @Override
            public void startAll() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dalbevel.download.IDownloadService");
                    boolean _status = this.remote.transact(13, _data, _reply, 0);
                    if (_status || DownloadServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        DownloadServiceStub.getDefaultImpl().startAll();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Token-only request under code 14.
             */
            @Override
            public void clearAll() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dalbevel.download.IDownloadService");
                    boolean _status = this.remote.transact(14, _data, _reply, 0);
                    if (_status || DownloadServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        DownloadServiceStub.getDefaultImpl().clearAll();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Typed-list encoding under code 15; a null list is written as a count of -1 and comes
             * back out as null on the service side.
             */
            @Override
            public void addItems(List<DownloadItem> items) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dalbevel.download.IDownloadService");
                    _data.writeTypedList(items);
                    boolean _status = this.remote.transact(15, _data, _reply, 0);
                    if (_status || DownloadServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        DownloadServiceStub.getDefaultImpl().addItems(items);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Mirrors registerListener in layout, but under code 16 and with a
             * DownloadItemListener. The stub turns the binder back into a listener with
             * DownloadItemListener.Stub.asInterface.
             */
            @Override
            public void unregisterListener(DownloadItemListener l, String userId) throws RemoteException {
                boolean _status;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    IBinder iBinder;
                    _data.writeInterfaceToken("com.dalbevel.download.IDownloadService");
                    if (l != null) {
                        iBinder = l.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _data.writeStrongBinder(iBinder);
                    _data.writeString(userId);
                    _status = this.remote.transact(16, _data, _reply, 0);
                    if (_status || DownloadServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    DownloadServiceStub.getDefaultImpl().unregisterListener(l, userId);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the single string argument under code 17; whatever string is written here is
             * the one the service's deleteTask receives.
             */
            @Override
            public void deleteTask(String userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    boolean _status;
                    _data.writeInterfaceToken("com.dalbevel.download.IDownloadService");
                    _data.writeString(userId);
                    _status = this.remote.transact(17, _data, _reply, 0);
                    if (_status || DownloadServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    DownloadServiceStub.getDefaultImpl().deleteTask(userId);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Token-only request under code 18.
             */
            @Override
            public void cancelAll() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dalbevel.download.IDownloadService");
                    boolean _status = this.remote.transact(18, _data, _reply, 0);
                    if (_status || DownloadServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        DownloadServiceStub.getDefaultImpl().cancelAll();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Token-only request under code 19, the highest code handled by the stub's switch.
             */
            @Override
            public void deleteAll() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dalbevel.download.IDownloadService");
                    boolean _status = this.remote.transact(19, _data, _reply, 0);
                    if (_status || DownloadServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        DownloadServiceStub.getDefaultImpl().deleteAll();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Returns the remote binder. Handing it to asInterface in this process yields a new
             * proxy over the same binder, because a remote binder has no local interface.
             */
            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }

        /**
         * Returns null for a null binder. When a stub in this process created the binder,
         * queryLocalInterface finds the object attached under DESCRIPTOR, and calls go straight to
         * it with no parceling. Any other binder is wrapped in a new proxy on each call.
         */
        public static DownloadService2 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test also sends any local object registered under this descriptor but
            // of another type down the proxy path, so the cast on the return line cannot fail.
            if (iin == null || !(iin instanceof DownloadService2)) {
                return new DownloadServiceProxy(obj);
            }
            return (DownloadService2) iin;
        }

        /**
         * Read by every proxy method after a transact that returns false.
         */
        public static DownloadService2 getDefaultImpl() {
            return DownloadServiceProxy.defaultImpl;
        }

        /**
         * The stub is its own binder, so the object that clients receive and the service object
         * are the same instance.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Attaching under DESCRIPTOR is what lets asInterface find this object locally; without
         * it, same-process callers would also go through a proxy.
         */
        public DownloadServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Decodes each request in exactly the order its proxy method wrote it, calls the matching
         * abstract method, and writes a no-exception header so that the caller's readException
         * returns normally. Returning true tells the sender that the code was handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Shared by the cases that take one lesson or one item; each case assigns the variable
            // before using it.
            DownloadLesson _arg0;
            DownloadItem _itemArg0;
            switch (code) {
                case 1:
                    // enforceInterface throws a SecurityException when the sender's token differs
                    // from DESCRIPTOR, so a mismatched client is stopped before any argument is
                    // read.
                    data.enforceInterface(DESCRIPTOR);
                    // A 0 flag, which the proxy writes for a null lesson, skips the CREATOR and
                    // passes null to the service.
                    if (data.readInt() != 0) {
                        _arg0 = DownloadLesson.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    addLesson(_arg0);
                    // The proxy's readException consumes this header; after it, the reply holds
                    // nothing else because every operation returns void.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        _arg0 = DownloadLesson.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    startLesson(_arg0);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        _arg0 = DownloadLesson.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    pauseLesson(_arg0);
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    pauseAll();
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface(DESCRIPTOR);
                    resumeAll();
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface(DESCRIPTOR);
                    // createTypedArrayList returns null when the proxy sent a count of -1 for a
                    // null list.
                    addLessons(data.createTypedArrayList(DownloadLesson.CREATOR));
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface(DESCRIPTOR);
                    // Rebuilt with SampleLesson.CREATOR, matching what the proxy's
                    // addSampleLessons wrote.
                    addSampleLessons(data.createTypedArrayList(SampleLesson.CREATOR));
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order they were written: the listener binder
                    // first, then the user id.
                    registerListener(DownloadListener.Stub.asInterface(data.readStrongBinder()), data.readString());
                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface(DESCRIPTOR);
                    removeLesson(data.readString());
                    reply.writeNoException();
                    return true;
                case 10:
                    data.enforceInterface(DESCRIPTOR);
                    // Same presence-flag rule as the lesson cases, applied to a DownloadItem.
                    if (data.readInt() != 0) {
                        _itemArg0 = DownloadItem.CREATOR.createFromParcel(data);
                    } else {
                        _itemArg0 = null;
                    }
                    pauseItem(_itemArg0);
                    reply.writeNoException();
                    return true;
                case 11:
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        _itemArg0 = DownloadItem.CREATOR.createFromParcel(data);
                    } else {
                        _itemArg0 = null;
                    }
                    removeItem(_itemArg0);
                    reply.writeNoException();
                    return true;
                case 12:
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        _itemArg0 = DownloadItem.CREATOR.createFromParcel(data);
                    } else {
                        _itemArg0 = null;
                    }
                    startItem(_itemArg0);
                    reply.writeNoException();
                    return true;
                case 13:
                    data.enforceInterface(DESCRIPTOR);
                    startAll();
                    reply.writeNoException();
                    return true;
                case 14:
                    data.enforceInterface(DESCRIPTOR);
                    clearAll();
                    reply.writeNoException();
                    return true;
                case 15:
                    data.enforceInterface(DESCRIPTOR);
                    // Items are rebuilt with DownloadItem.CREATOR in the order the proxy wrote
                    // them.
                    addItems(data.createTypedArrayList(DownloadItem.CREATOR));
                    reply.writeNoException();
                    return true;
                case 16:
                    data.enforceInterface(DESCRIPTOR);
                    // The binder is converted with DownloadItemListener.Stub.asInterface, matching
                    // the parameter type of unregisterListener.
                    unregisterListener(DownloadItemListener.Stub.asInterface(data.readStrongBinder()), data.readString());
                    reply.writeNoException();
                    return true;
                case 17:
                    data.enforceInterface(DESCRIPTOR);
                    // The single string read here is whatever the proxy's deleteTask wrote.
                    deleteTask(data.readString());
                    reply.writeNoException();
                    return true;
                case 18:
                    data.enforceInterface(DESCRIPTOR);
                    cancelAll();
                    reply.writeNoException();
                    return true;
                case 19:
                    data.enforceInterface(DESCRIPTOR);
                    deleteAll();
                    reply.writeNoException();
                    return true;
                case 1598968902:
                    // Interface transaction: answer with the descriptor
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Codes outside this switch go to Binder's own onTransact.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

}
