/*
 * Static lookup table, exposed through CallProvider, that maps event names to ParamCall handlers
 * run on the main thread, plus one init call. Every table is built once in the static initializer
 * and shared by all instances. The getters hand out the same HashMap objects, so a change made
 * through one caller is seen by every other caller.
 */
package com.walletconnect;

import java.util.HashMap;
import java.util.Map;

public final class LayerCallTable implements CallProvider {
    public static final ActionKey actionKey;
    public static final HashMap synchronyCalls;
    public static final HashMap mainThreadCalls;
    public static final HashMap workerThreadCalls;
    public static final ParamCall initCall;

    static {
        actionKey = new ActionKey(8);
        // The synchrony map and the worker map stay empty, so no events are dispatched
        // synchronously or on a worker thread.
        synchronyCalls = new HashMap();
        mainThreadCalls = new HashMap();
        mainThreadCalls.put("FrameSettings.FRAME_CONFIG", new ParamCall(17));
        mainThreadCalls.put("HistoryState.HISTORY_CREATED", new ParamCall(18));
        mainThreadCalls.put("HistoryState.REDO", new ParamCall(19));
        mainThreadCalls.put("HistoryState.UNDO", new ParamCall(20));
        mainThreadCalls.put("LayerListSettings.LAYER_LIST", new ParamCall(21));
        mainThreadCalls.put("LayerListSettings.SELECTED_LAYER", new ParamCall(22));
        mainThreadCalls.put("UiStateMenu.TOOL_STACK_CHANGED", new ParamCall(23));
        workerThreadCalls = new HashMap();
        initCall = new ParamCall(24);
    }

    @Override
    public final Map getSynchronyCalls() {
        return LayerCallTable.synchronyCalls;
    }

    @Override
    public final Map getWorkerThreadCalls() {
        return LayerCallTable.workerThreadCalls;
    }

    @Override
    public final Map getMainThreadCalls() {
        return LayerCallTable.mainThreadCalls;
    }

    @Override
    public final InitCall getInitCall() {
        return LayerCallTable.initCall;
    }
}
