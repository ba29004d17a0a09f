/*
 * Serves fixed call tables to a CallProvider consumer. The synchrony map binds four setting and
 * state names, each to an OperationDirtyListener built with its own number. The main-thread and
 * worker-thread maps are empty, and there is one shared init call. All tables are static, so every
 * instance returns the same maps.
 */
package com.walletconnect;

import java.util.HashMap;
import java.util.Map;

public final class CallRegistry implements CallProvider {
    public static final ActionKey callbackFactory = new ActionKey(5);
    public static final HashMap synchronyCalls;
    public static final HashMap mainThreadCalls;
    public static final HashMap workerThreadCalls;
    public static final OperationDirtyListener initCall;
    static {
        HashMap hashMap = new HashMap();
        hashMap.put("BackgroundRemovalSettings.REMOVE_BACKGROUND", new OperationDirtyListener(11));
        hashMap.put("BackgroundRemovalState.IS_SUPPORTED", new OperationDirtyListener(12));
        hashMap.put("LoadState.SOURCE_PRELOADED", new OperationDirtyListener(13));
        hashMap.put("TransformSettings.CROP_RECT", new OperationDirtyListener(14));
        synchronyCalls = hashMap;
        // The getters return these map objects directly, so entries a caller adds show up through
        // every instance.
        mainThreadCalls = new HashMap();
        workerThreadCalls = new HashMap();
        initCall = new OperationDirtyListener(15);
    }
    @Override
    public final InitCall getInitCall() {
        return initCall;
    }
    @Override
    public final Map getMainThreadCalls() {
        return mainThreadCalls;
    }
    @Override
    public final Map getSynchronyCalls() {
        return synchronyCalls;
    }
    @Override
    public final Map getWorkerThreadCalls() {
        return workerThreadCalls;
    }
}
