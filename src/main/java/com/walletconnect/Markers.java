/*
 * Two distinct sentinel objects; each is a plain new Object, so they can be told apart only by
 * identity.
 */
package com.walletconnect;

public abstract class Markers {
    public static final Object unsetMarker = new Object();
    public static final Object pendingMarker = new Object();
}
