/*
 * Supplies a fixed call table to any CallProvider consumer: one init handler, and a synchronous
 * map whose only key is the event name "ColorAdjustmentSettings.SHARPNESS". The main-thread and
 * worker-thread maps stay empty. All four are static, so every instance returns the same shared,
 * mutable objects.
 */
package com.walletconnect;

import java.util.HashMap;
import java.util.Map;

public final class ColorAdjustmentCallRegistry implements CallProvider {
    public static final HashMap synchronyCalls;
    public static final HashMap mainThreadCalls = new HashMap();
    public static final HashMap workerThreadCalls = new HashMap();
    public static final DirtyCallHandler initCall = new DirtyCallHandler(10);

    static {
        HashMap hashMap = new HashMap();
        synchronyCalls = hashMap;
        // The map is filled in the static block, so it is already populated when any getter
        // returns it.
        hashMap.put("ColorAdjustmentSettings.SHARPNESS", new DirtyCallHandler(9));
    }

    @Override // com.walletconnect.CallProvider
    public final InitCall getInitCall() {
        return initCall;
    }

    @Override // com.walletconnect.CallProvider
    public final Map getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override // com.walletconnect.CallProvider
    public final Map getSynchronyCalls() {
        return synchronyCalls;
    }

    @Override // com.walletconnect.CallProvider
    public final Map getWorkerThreadCalls() {
        return workerThreadCalls;
    }
}
