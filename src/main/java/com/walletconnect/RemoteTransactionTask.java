/*
 * Runs one of two binder calls to a remote auth service as a pending API result, chosen by the
 * variant fixed at construction. Variant 0 sends transaction code 102, and any other value sends
 * 103. Both write the same request: the interface token, a callback binder tagged with the
 * matching 0 or 1, and the client's optional request options. A failure makes the Status itself
 * the result.
 */
package com.walletconnect;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class RemoteTransactionTask extends ApiPendingResult {
    public final int variant;

    public RemoteTransactionTask(ApiConnection connection, int variant) {
        super(connection);
        this.variant = variant;
    }

    @Override // com.walletconnect.ApiPendingResult
    public final ApiResult createFailedResult(Status status) {
        // The Status is returned directly as the failed result; this compiles because Status is an
        // ApiResult type.
        return status;
    }

    @Override // com.walletconnect.ApiPendingResult
    public final void doExecute(RemoteClient remoteClient) throws RemoteException {
        switch (this.variant) {
            case 0: {
                RemoteServiceClient client = (RemoteServiceClient) remoteClient;
                // The service must be an AuthServiceProxy, or a ClassCastException is thrown
                // before any parcel is obtained.
                RemoteServiceProxy proxy = (AuthServiceProxy) client.getService();
                ResultCallbackBinder callbackBinder = new ResultCallbackBinder(0, this);
                Parcel data = Parcel.obtain();
                // The token goes first so the receiving side can check the interface descriptor
                // before it reads anything else.
                data.writeInterfaceToken(proxy.descriptor);
                int token = ParcelCodec.token;
                // ResultCallbackBinder is built around this task and written as a strong binder,
                // which passes a live reference to it across the call.
                data.writeStrongBinder(callbackBinder);
                Parcelable parcelable = client.requestOptions;
                // Options are written with a presence flag: 0 alone when they are absent, or 1
                // followed by the parcelable's own contents.
                if (parcelable == null) {
                    data.writeInt(0);
                } else {
                    data.writeInt(1);
                    parcelable.writeToParcel(data, 0);
                }
                Parcel reply = Parcel.obtain();
                try {
                    // Flags 0 make this a blocking two-way call. readException rethrows any
                    // exception the remote side wrote into the reply.
                    proxy.remote.transact(102, data, reply, 0);
                    reply.readException();
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return;
            }
            // Same layout as variant 0, except the callback binder is tagged 1 and the transaction
            // code is 103. Every variant other than 0 lands here.
            default: {
                RemoteServiceClient client = (RemoteServiceClient) remoteClient;
                RemoteServiceProxy proxy = (AuthServiceProxy) client.getService();
                ResultCallbackBinder callbackBinder = new ResultCallbackBinder(1, this);
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(proxy.descriptor);
                int token = ParcelCodec.token;
                data.writeStrongBinder(callbackBinder);
                Parcelable parcelable = client.requestOptions;
                if (parcelable == null) {
                    data.writeInt(0);
                } else {
                    data.writeInt(1);
                    parcelable.writeToParcel(data, 0);
                }
                Parcel reply = Parcel.obtain();
                try {
                    proxy.remote.transact(103, data, reply, 0);
                    reply.readException();
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return;
            }
        }
    }
}
