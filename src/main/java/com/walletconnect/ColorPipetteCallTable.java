/*
 * Static dispatch table for the color pipette: one main-thread entry keyed by the event name
 * "ColorPipetteState.COLOR", empty synchrony and worker-thread maps, and an init call; the getters
 * return the shared static maps themselves.
 */
package com.walletconnect;

import java.util.HashMap;
import java.util.Map;

public final class ColorPipetteCallTable implements CallProvider {
    /**
     * Created empty here; the static block never adds to it, nor to the worker-thread map.
     */
    public static final HashMap synchronyCalls = new HashMap();
    public static final HashMap mainThreadCalls;
    public static final HashMap workerThreadCalls;
    public static final ParamCall initCall;

    static {
        HashMap hashMap = new HashMap();
        mainThreadCalls = hashMap;
        hashMap.put("ColorPipetteState.COLOR", new ParamCall(15));
        workerThreadCalls = new HashMap();
        initCall = new ParamCall(16);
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
