/*
 * Turns an IBinder into a ReceiverService for the receiver-service binder interface.
 */
package com.walletconnect;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class ReceiverServiceStub extends Binder implements ReceiverService {
    public static ReceiverService asInterface(IBinder iBinder) {
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
        // A local object that already implements ReceiverService is returned directly. Any other
        // binder, such as one from another process, is wrapped in a BinderWrapper proxy.
        if (queryLocalInterface == null || !(queryLocalInterface instanceof ReceiverService)) {
            return new BinderWrapper(iBinder);
        }
        return (ReceiverService) queryLocalInterface;
    }
}
