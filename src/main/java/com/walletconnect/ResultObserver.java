/*
 * A callback base with a failure path that takes a Throwable and a success path that takes a
 * DataValue.
 */
package com.walletconnect;

public abstract class ResultObserver {
    public abstract void onError(Throwable th);

    public abstract void onSuccess(DataValue dataValue);
}
