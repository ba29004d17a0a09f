/*
 * Callable that returns source.getOrCreateInstanceId(). All four branches, default included, make
 * that same call, so index never changes the result.
 */
package com.walletconnect;

import java.util.concurrent.Callable;

public final class IndexedCallable implements Callable {
    public final int index;
    public final MlSdkInstanceId source;

    public IndexedCallable(MlSdkInstanceId instanceId, int i) {
        this.index = i;
        this.source = instanceId;
    }

    @Override
    public final Object call() {
        switch (this.index) {
            case 0:
                return this.source.getOrCreateInstanceId();
            case 1:
                return this.source.getOrCreateInstanceId();
            case 2:
                return this.source.getOrCreateInstanceId();
            default:
                return this.source.getOrCreateInstanceId();
        }
    }
}
