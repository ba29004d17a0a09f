/*
 * Holds fixed, static tables of event handlers and returns them through the CallProvider getters.
 * Three menu-state event names map to ToolPanelUpdater instances for the main thread, one more
 * ToolPanelUpdater is the init call, and the synchrony and worker-thread maps start empty.
 */
package com.walletconnect;

import java.util.HashMap;
import java.util.Map;

public final class CallRegistry3 implements CallProvider {
    @Override
    public final EventCall getInitCall() {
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

    public static final ActionKey syncBatch = new ActionKey(20);
    public static final HashMap mainThreadCalls;
    public static final HashMap synchronyCalls = new HashMap();
    public static final ToolPanelUpdater initCall;
    public static final HashMap workerThreadCalls;

    static {
        // Filled once in the static initializer. The getters return these same HashMap objects, so
        // a change made through one instance is seen by every instance.
        HashMap hashMap = new HashMap();
        mainThreadCalls = hashMap;
        hashMap.put("UiStateMenu.ENTER_TOOL", new ToolPanelUpdater(14));
        hashMap.put("UiStateMenu.LEAVE_AND_REVERT_TOOL", new ToolPanelUpdater(15));
        hashMap.put("UiStateMenu.LEAVE_TOOL", new ToolPanelUpdater(16));
        HashMap hashMap2 = new HashMap();
        workerThreadCalls = hashMap2;
        initCall = new ToolPanelUpdater(17);
    }
}
