/*
 * A MessageBuilder for one message type. Each setter calls ensureMutable() before passing its long
 * or string to the held message, so every write goes through that check first.
 */
package com.walletconnect;

public final class MeasurementProtoBuilder extends MessageBuilder {
    public MeasurementProtoBuilder() {
        super(com.google.android.gms.internal.measurement.q.v());
    }

    public final void setLongValue(long value) {
        ensureMutable();
        com.google.android.gms.internal.measurement.q.C((com.google.android.gms.internal.measurement.q) message, value);
    }

    public final void setStringValue(String value) {
        ensureMutable();
        com.google.android.gms.internal.measurement.q.z((com.google.android.gms.internal.measurement.q) message, value);
    }
}
