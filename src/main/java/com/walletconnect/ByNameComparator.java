/*
 * Shared Comparator that casts both arguments to the mediapipe class c and orders them by calling
 * compareTo on the value m() returns for each.
 */
package com.walletconnect;

import java.util.Comparator;

public final class ByNameComparator implements Comparator {
    public static final ByNameComparator INSTANCE = new ByNameComparator();

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        com.google.android.gms.internal.mlkit_vision_mediapipe.c first = (com.google.android.gms.internal.mlkit_vision_mediapipe.c) obj;
        com.google.android.gms.internal.mlkit_vision_mediapipe.c second = (com.google.android.gms.internal.mlkit_vision_mediapipe.c) obj2;
        int value = MediapipeConstants.DEFAULT;
        // An argument of any other class throws ClassCastException, and a null from the first m()
        // call throws NullPointerException.
        return first.m().compareTo(second.m());
    }
}
