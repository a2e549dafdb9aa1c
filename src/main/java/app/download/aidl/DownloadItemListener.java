/*
 * Binder IPC contract for delivering a list of download items to a listener in another process.
 * Stub is the receiving side: onTransact checks the interface token, unparcels the items and calls
 * onDownloadItems. Proxy is the sending side: it writes the token and the list into a Parcel and
 * sends it one-way, so the caller never waits for or reads a reply. asInterface chooses between
 * the local object and a Proxy.
 */
package app.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dalbevel.download.model.DownloadItem;

import java.util.ArrayList;
import java.util.List;

public interface DownloadItemListener extends IInterface {

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements DownloadItemListener {
        private static final String DESCRIPTOR = "com.dalbevel.download.listener.IDownloadItemListener";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into a DownloadItemListener interface,
         * generating a proxy if needed.
         */
        public static DownloadItemListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process the binder is the Stub itself, so that object is returned
            // directly and calls skip parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof DownloadItemListener))) {
                return ((DownloadItemListener) iin);
            }
            return new DownloadItemListener.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onDownloadItems: {
                    // Throws if the token written by the sender does not match DESCRIPTOR, so both
                    // sides must use the same string.
                    data.enforceInterface(DESCRIPTOR);
                    ArrayList<DownloadItem> items;
                    items = data.createTypedArrayList(DownloadItem.CREATOR);
                    // Nothing is written to reply, matching the sender, which passes no reply
                    // parcel.
                    onDownloadItems(items);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements DownloadItemListener {
            public static DownloadItemListener defaultImpl;
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onDownloadItems(List<DownloadItem> items) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedList(items);
                    // FLAG_ONEWAY makes transact return without waiting for the receiver to run
                    // onDownloadItems.
                    boolean _status = remote.transact(Stub.TRANSACTION_onDownloadItems, data, null, android.os.IBinder.FLAG_ONEWAY);
                    // If transact reports false, the call falls back to defaultImpl when one has
                    // been set; otherwise the items are dropped.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onDownloadItems(items);
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }
        }

        /**
         * Transaction code used by both Proxy and onTransact; it must stay equal on both sides.
         */
        static final int TRANSACTION_onDownloadItems = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public static DownloadItemListener getDefaultImpl() {
            return DownloadItemListener.Stub.Proxy.defaultImpl;
        }
    }

    void onDownloadItems(java.util.List<DownloadItem> items) throws RemoteException;
}
