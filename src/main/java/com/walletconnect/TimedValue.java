/*
 * Immutable pairing of a stored zzge value with its timestamp, which is held as a boxed Long and
 * so can be null.
 */
package com.walletconnect;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzge;

public final class TimedValue {
    public final zzge value;
    public final Long timestamp;

    public TimedValue(zzge storeItem, Long timestamp) {
        this.value = storeItem;
        this.timestamp = timestamp;
    }
}
