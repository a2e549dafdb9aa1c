/*
 * Binder IPC contract with a single argument-less one-way callback, onFinished. The Proxy sends
 * only the interface token under TRANSACTION_onFinished, and the Stub's onTransact verifies that
 * token before calling its own onFinished. asInterface returns the local Stub in the same process
 * and wraps a remote binder in a Proxy otherwise.
 */
package app.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DownloadListener extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements DownloadListener {
        private static final String DESCRIPTOR = "com.dalbevel.download.listener.IDownloadListener";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into a DownloadListener interface,
         * generating a proxy if needed.
         */
        public static DownloadListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface finds the object only when attachInterface ran in this process
            // with the same DESCRIPTOR, which the Stub constructor does.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof DownloadListener))) {
                return ((DownloadListener) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's interface query with the descriptor string.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onFinished: {
                    // Rejects the call when the sender's token differs from DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    onFinished();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements DownloadListener {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void onFinished() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // One-way send with no reply parcel, so the caller continues before onFinished
                    // runs on the other side.
                    boolean _status = remote.transact(Stub.TRANSACTION_onFinished, data, null, android.os.IBinder.FLAG_ONEWAY);
                    // A false result hands the call to defaultImpl if one has been set.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onFinished();
                        return;
                    }
                } finally {
                    // The Parcel came from the shared pool, so it is handed back in every case,
                    // including when transact throws RemoteException.
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public static DownloadListener defaultImpl;
        }

        static final int TRANSACTION_onFinished = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public static DownloadListener getDefaultImpl() {
            return Proxy.defaultImpl;
        }
    }

    void onFinished() throws RemoteException;
}
