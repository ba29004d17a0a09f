/*
 * Serves a fixed call table through the CallProvider getters, each returning one of four static
 * objects shared by every instance. Only the main-thread map holds an entry, keyed by
 * UiStateMenu.TOOL_STACK_CHANGED, while the synchronous and worker-thread maps start empty.
 */
package com.walletconnect;

import java.util.HashMap;
import java.util.Map;

public final class CallRegistry2 implements CallProvider {
    public static final HashMap mainThreadCalls;
    public static final HashMap syncCalls = new HashMap<>();
    public static final HashMap workerThreadCalls;
    public static final ViewStateBinder initCall = new ViewStateBinder(29);

    static {
        HashMap<String, ViewStateBinder> hashMap = new HashMap<>();
        mainThreadCalls = hashMap;
        hashMap.put("UiStateMenu.TOOL_STACK_CHANGED", new ViewStateBinder(28));
        workerThreadCalls = new HashMap<>();
    }

    @Override
    public final InitCall getInitCall() {
        return initCall;
    }

    @Override
    public final Map getMainThreadCalls() {
        // The maps are handed out by reference, so a put by any caller shows up through every
        // CallRegistry2.
        return mainThreadCalls;
    }

    @Override
    public final Map getSynchronyCalls() {
        return syncCalls;
    }

    @Override
    public final Map getWorkerThreadCalls() {
        return workerThreadCalls;
    }
}
