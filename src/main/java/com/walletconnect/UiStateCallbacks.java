/*
 * Static call tables for a CallRegistryBase. The main-thread map binds three UiStateMenu event
 * names to ViewStateBinder variants 18 to 20, and the synchrony and worker maps stay empty. The
 * init call is variant 21. The field a is declared after the static block, so by textual
 * initialization order it reads the already-filled main-thread map and aliases that same object.
 * The getters hand out the shared mutable maps.
 */
package com.walletconnect;

import java.util.HashMap;
import java.util.Map;

public final class UiStateCallbacks implements CallRegistryBase {
    public static final HashMap synchronyCalls;
    public static final HashMap mainThreadCalls;
    public static final HashMap workerThreadCalls;
    public static final ViewStateBinder initCall;

    static {
        synchronyCalls = new HashMap();
        mainThreadCalls = new HashMap();
        mainThreadCalls.put("UiStateMenu.ENTER_TOOL", new ViewStateBinder(18));
        mainThreadCalls.put("UiStateMenu.LEAVE_AND_REVERT_TOOL", new ViewStateBinder(19));
        mainThreadCalls.put("UiStateMenu.LEAVE_TOOL", new ViewStateBinder(20));
        workerThreadCalls = new HashMap();
        initCall = new ViewStateBinder(21);
    }

    /** a: the table the title bar's calls read (its main-thread calls). */
    public static final HashMap a = mainThreadCalls;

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
