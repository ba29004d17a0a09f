/*
 * Supplies a CallProvider with fixed handler tables. The synchrony and worker-thread maps are
 * empty, the main-thread map has two entries keyed by TransformSettings event names, and there is
 * one init handler; each handler is a SettingsCallHandler picked by an index. All are static and
 * filled once when the class loads, so every instance returns the same shared objects.
 */
package com.walletconnect;

import java.util.HashMap;
import java.util.Map;

public final class CallRegistry4 implements CallProvider {
    public static final HashMap synchronyCalls = new HashMap();
    public static final HashMap mainThreadCalls = new HashMap();
    public static final HashMap workerThreadCalls;
    public static final SettingsCallHandler initCall;

    static {
        mainThreadCalls.put("TransformSettings.ASPECT", new SettingsCallHandler(26));
        mainThreadCalls.put("TransformSettings.HORIZONTAL_FLIP", new SettingsCallHandler(27));
        workerThreadCalls = new HashMap();
        initCall = new SettingsCallHandler(28);
    }

    @Override // com.walletconnect.CallProvider
    public final CallHandler getInitCall() {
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
