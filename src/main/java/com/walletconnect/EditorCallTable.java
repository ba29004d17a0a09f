/*
 * Static dispatch table for editor events: it maps event-name strings to handler objects in three
 * maps, synchrony, main-thread and worker-thread, plus one init call, and each getter returns the
 * shared static map itself. Handlers of the same class differ only by the integer passed to their
 * constructor.
 */
package com.walletconnect;

import java.util.HashMap;
import java.util.Map;

public final class EditorCallTable implements CallProvider {
    /**
     * Filled in the static block below; a key here may also appear in the main-thread map.
     */
    public static final HashMap synchronyCalls;

    public static final HashMap mainThreadCalls;

    public static final HashMap workerThreadCalls;

    public static final EditorStateDispatcher initCall;

    static {
        HashMap hashMap = new HashMap();
        synchronyCalls = hashMap;
        // Keys are event names written as Class.CONSTANT text, so a lookup must use that exact
        // string; a misspelled key simply finds no handler.
        hashMap.put("EditorShowState.PAUSE", new DirtyCallHandler(28));
        hashMap.put("EditorShowState.PREVIEW_DIRTY", new EditorStateDispatcher(3));
        hashMap.put("EditorShowState.RESUME", new EditorStateDispatcher(4));
        hashMap.put("EditorShowState.TRANSFORMATION", new EditorStateDispatcher(5));
        hashMap.put("LayerListSettings.BACKGROUND_COLOR", new EditorStateDispatcher(6));
        hashMap.put("LayerListSettings.LAYER_LIST", new EditorStateDispatcher(7));
        hashMap.put("LayerListSettings.PREVIEW_DIRTY", new EditorStateDispatcher(8));
        hashMap.put("LoadState.SOURCE_INFO", new EditorStateDispatcher(9));
        hashMap.put("TransformSettings.CROP_RECT_TRANSLATE", new EditorStateDispatcher(10));
        HashMap hashMap2 = new HashMap();
        mainThreadCalls = hashMap2;
        hashMap2.put("EditorShowState.PREVIEW_IS_READY", new EditorStateDispatcher(11));
        hashMap2.put("EditorShowState.STAGE_OVERLAP", new DirtyCallHandler(29));
        // EditorShowState.TRANSFORMATION is also in the synchrony map with its own dispatcher, so
        // that one event has an entry in both maps.
        hashMap2.put("EditorShowState.TRANSFORMATION", new EditorStateDispatcher(0));
        hashMap2.put("EditorShowState.UI_OVERLAY_INVALID", new EditorStateDispatcher(1));
        // The worker-thread map is created empty and nothing fills it.
        HashMap hashMap3 = new HashMap();
        workerThreadCalls = hashMap3;
        initCall = new EditorStateDispatcher(2);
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
