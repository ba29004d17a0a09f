/*
 * Holds a fixed request code plus extras and state, both null until assigned.
 */
package com.walletconnect;

import android.os.Bundle;

public final class ResultRecord {
    public Bundle extras;
    public final int requestCode;
    public RecordState state;

    public ResultRecord(int requestCode) {
        this.requestCode = requestCode;
        this.state = null;
        this.extras = null;
    }
}
