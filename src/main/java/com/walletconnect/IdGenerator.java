/*
 * Holds a shared static s instance built with 1, plus a per-instance AtomicLong counter that
 * starts at zero.
 */
package com.walletconnect;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class IdGenerator {
    public static final com.google.android.gms.internal.mlkit_vision_mediapipe.s SHARED = new com.google.android.gms.internal.mlkit_vision_mediapipe.s(1);
    public final AtomicLong counter = new AtomicLong();

    public IdGenerator() {
        new AtomicLong();
        new AtomicInteger();
    }
}
