/*
 * Supplies the progress-state call tables through the CallProvider interface: one init binder and
 * three event-keyed maps, all static and shared by every instance. The static block puts one
 * ViewStateBinder into the main-thread map for each export and loading start or finish event. The
 * synchrony and worker maps get no entries here. Field a is declared after mainThreadCalls, and
 * static initializers run in textual order, so it refers to that same, non-null map.
 */
package com.walletconnect;

import java.util.HashMap;
import java.util.Map;

public final class ProgressStateCalls implements CallProvider {

    public static final HashMap synchronyCalls = new HashMap();
    public static final HashMap mainThreadCalls = new HashMap();
    public static final HashMap workerThreadCalls = new HashMap();
    public static final ViewStateBinder initCall = new ViewStateBinder(17);
    /** a: the table the bound views' calls read (its main-thread calls). */
    public static final HashMap a = mainThreadCalls;

    @Override
    public InitCall getInitCall() {
        return initCall;
    }

    @Override
    public Map getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    public Map getSynchronyCalls() {
        return synchronyCalls;
    }

    @Override
    public Map getWorkerThreadCalls() {
        return workerThreadCalls;
    }

    static {
        // These puts run after every field initializer, so a, which is the same map object, sees
        // all four entries.
        mainThreadCalls.put("ProgressState.EXPORT_FINISH", new ViewStateBinder(13));
        mainThreadCalls.put("ProgressState.EXPORT_START", new ViewStateBinder(14));
        mainThreadCalls.put("ProgressState.LOADING_FINISH", new ViewStateBinder(15));
        mainThreadCalls.put("ProgressState.LOADING_START", new ViewStateBinder(16));
    }
}
