/*
 * Holds one ChangeCallback together with two HashSets, a main set and a temporary set, both empty
 * at creation.
 */
package com.walletconnect;

import java.util.HashSet;

public final class CallbackHolder {
    public final ChangeCallback mCallback;
    public final HashSet mCallbacks = new HashSet();
    public final HashSet mTmpCallbacks = new HashSet();

    public CallbackHolder(ChangeCallback callback) {
        this.mCallback = callback;
    }
}
