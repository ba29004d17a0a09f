package com.walletconnect;

import java.util.HashMap;
import java.util.Map;

/**
 * Class storing all call description that will be called on the SDK init, or in by client
 * Different types of calls according to thread
 */
public final class ThreadCallRegistry implements CallProvider {

    public final static HashMap synchronyCalls = new HashMap();
    public final static HashMap mainThreadCalls = new HashMap();
    public final static HashMap workerThreadCalls = new HashMap();
    public final static IntTask initCall = new IntTask(24);

    static {
        synchronyCalls.put("TransformSettings.HORIZONTAL_FLIP", new IntTask(22));
        mainThreadCalls.put("EditorShowState.TRANSFORMATION", new IntTask(23));
    }

    // map for synchrony calls
    @Override
    public Map getSynchronyCalls() {
        return synchronyCalls;
    }

    // map for actions with behavior done on main thread
    @Override
    public Map getMainThreadCalls() {
        return mainThreadCalls;
    }

    // map for actions with behavior done outside main thread
    @Override
    public Map getWorkerThreadCalls() {
        return workerThreadCalls;
    }

    // calls to be done at the init of the SDK
    @Override
    public InitCall getInitCall() {
        return initCall;
    }
}
