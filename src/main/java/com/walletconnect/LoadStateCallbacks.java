/*
 * Static call tables for a CallRegistryBase. The synchrony and worker-thread maps stay empty. The
 * main-thread map binds four event names to StateEventCall variants 0 to 3, and the init call is
 * variant 4. The getters return the shared mutable maps themselves, so a change made by one caller
 * is seen by every other caller.
 */
package com.walletconnect;

import java.util.HashMap;
import java.util.Map;

public final class LoadStateCallbacks implements CallRegistryBase {
    public static final HashMap synchronyCalls;
    public static final HashMap mainThreadCalls;
    public static final HashMap workerThreadCalls;
    public static final StateEventCall initCall;

    static {
        new ActionKey(0);
        synchronyCalls = new HashMap();
        mainThreadCalls = new HashMap();
        // Keys are exact event-name strings, and a lookup with any other spelling finds no call.
        mainThreadCalls.put("LoadState.SOURCE_INFO", new StateEventCall(0));
        mainThreadCalls.put("UiStateMenu.ENTER_TOOL", new StateEventCall(1));
        mainThreadCalls.put("UiStateMenu.LEAVE_AND_REVERT_TOOL", new StateEventCall(2));
        mainThreadCalls.put("UiStateMenu.LEAVE_TOOL", new StateEventCall(3));
        workerThreadCalls = new HashMap();
        initCall = new StateEventCall(4);
    }

    @Override
    public final CallHandler getInitCall() {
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
