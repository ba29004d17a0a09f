package com.walletconnect;

import com.google.firebase.inject.Provider;

/**
 * A value handed over later (Firebase's component Provider as the tree names it): get() gives the
 * value once it is there.
 */
public interface PendingValue extends Provider<Object> {
}
