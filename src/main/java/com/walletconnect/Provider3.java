package com.walletconnect;

/** Provider3: Dagger's provider type (dagger.internal.Provider) that the graph's switching providers implement. */
public interface Provider3 extends dagger.internal.Provider<Object>, Holder {
}
