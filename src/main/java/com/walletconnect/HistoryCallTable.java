/*
 * Static dispatch table for history events: five synchrony entries keyed by event-name strings,
 * empty main-thread and worker-thread maps, and an init call; each getter returns the shared
 * static map itself.
 */
package com.walletconnect;

import java.util.HashMap;
import java.util.Map;

public final class HistoryCallTable implements CallProvider {
    public static final HashMap synchronyCalls;

    public static final HashMap mainThreadCalls;

    public static final HashMap workerThreadCalls;

    public static final DirtyCallHandler initCall;

    static {
        HashMap hashMap = new HashMap();
        synchronyCalls = hashMap;
        // Only this entry uses an OperationDirtyListener; the other entries and the init call are
        // DirtyCallHandler instances that differ by their constructor integer.
        hashMap.put("EditorShowState.CANVAS_MODE", new OperationDirtyListener(29));
        hashMap.put("HistoryState.HISTORY_CREATED", new DirtyCallHandler(0));
        hashMap.put("LayerListSettings.LAYER_LIST", new DirtyCallHandler(1));
        hashMap.put("LayerListSettings.PREVIEW_DIRTY", new DirtyCallHandler(2));
        hashMap.put("TransformSettings.TRANSFORMATION", new DirtyCallHandler(3));
        // Both remaining maps are created empty here and nothing fills them.
        mainThreadCalls = new HashMap();
        HashMap hashMap2 = new HashMap();
        workerThreadCalls = hashMap2;
        initCall = new DirtyCallHandler(4);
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
