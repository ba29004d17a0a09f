/*
 * Supplies the editor's call tables through the CallProvider interface: one init call plus three
 * maps keyed by event name. All four are static, so every instance hands back the same shared
 * objects. The static block puts entries only into the synchrony map, one dispatcher each for the
 * editor-ready and load-settings events. The main-thread and worker-thread maps get no entries
 * here.
 */
package com.walletconnect;

import java.util.HashMap;
import java.util.Map;

public final class EditorLoadCalls implements CallProvider {

    public static final HashMap synchronyCalls = new HashMap();
    public static final HashMap mainThreadCalls = new HashMap();
    public static final HashMap workerThreadCalls = new HashMap();
    public static final EditorStateDispatcher2 initCall = new EditorStateDispatcher2(20);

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
        synchronyCalls.put("EditorShowState.IS_READY", new EditorStateDispatcher2(18));
        synchronyCalls.put("LoadSettings.SOURCE", new EditorStateDispatcher2(19));
    }
}
