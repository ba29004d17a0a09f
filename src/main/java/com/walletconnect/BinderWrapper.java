/*
 * Wraps an IBinder so it can be passed as a ReceiverService; asBinder hands back the same binder.
 */
package com.walletconnect;

import android.os.IBinder;

public final class BinderWrapper implements ReceiverService {

    public final IBinder binder;

    public BinderWrapper(IBinder binder) {

        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {

        return binder;
    }
}
