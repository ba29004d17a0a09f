/*
 * Binder stub for the status-callback interface. Transaction code 1 carries a Status, which is
 * read, checked for full consumption, and set with TRUE as the result on the subclass's task
 * source. Any other code returns false.
 */
package com.walletconnect;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public abstract class StatusCallbackStub extends ServiceBinderStub {
    public StatusCallbackStub() {
        super("com.google.android.gms.common.api.internal.IStatusCallback", 1);
    }

    @Override
    public final boolean dispatchRequest(int code, Parcel source, Parcel dest) {
        if (code == 1) {
            Status status = (Status) ParcelHelper.readParcelable(source, Status.CREATOR);
            ParcelHelper.ensureFullyRead(source);
            // This cast throws ClassCastException unless the concrete subclass is a
            // StatusCallback.
            StatusCallback callback = (StatusCallback) this;
            TaskResults.setResult(status, Boolean.TRUE, callback.taskSource);
            return true;
        } else {
            return false;
        }
    }
}
