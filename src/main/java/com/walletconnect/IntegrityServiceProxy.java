/*
 * Binder proxy that sends an integrity token request, carrying a bundle and a callback, to a
 * remote service as a one-way call.
 */
package com.walletconnect;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class IntegrityServiceProxy implements ConfigOptions, IInterface {
    public final IBinder binder;

    public IntegrityServiceProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override
    public final void requestIntegrityToken(Bundle bundle, IntegrityCallback integrityCallback) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        // The remote side checks this descriptor first, so it must match the service's interface
        // name exactly.
        parcel.writeInterfaceToken("com.google.android.play.core.integrity.protocol.IIntegrityService");
        int i = IntegrityProtocol.version;
        // Marks the bundle as present before writing it.
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
        // The callback must itself be an IBinder, or this cast throws.
        parcel.writeStrongBinder((IBinder) integrityCallback);
        try {
            // Transaction 2, one-way call with no reply.
            this.binder.transact(2, parcel, null, 1);
        } finally {
            // Recycling in finally releases the parcel even when transact throws.
            parcel.recycle();
        }
    }
}
