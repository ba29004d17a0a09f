/*
 * Holds fixed call tables for a CallProvider consumer: three maps keyed by dotted event names,
 * plus one init call. The static initializer fills the maps once, so every instance returns the
 * same shared objects. Only the main-thread map gets entries; the synchrony and worker maps stay
 * empty.
 */
package com.walletconnect;

import java.util.HashMap;
import java.util.Map;

public final class ActionRegistry implements CallProvider {
    public final static HashMap asyncActions = new HashMap();
    public final static HashMap mainActions = new HashMap();
    public final static HashMap workerActions = new HashMap();
    /**
     * The init binder and the five main-thread binders below share one type and differ only by
     * their constructor argument.
     */
    public final static ViewStateBinder initAction = new ViewStateBinder(5);

    static {
        // Keys are plain strings, so a lookup must match these names exactly, including case and
        // the dot.
        mainActions.put("LoadState.SOURCE_INFO", new PanelUpdateAction(29));
        mainActions.put("TrimSettings.END_TIME", new ViewStateBinder(0));
        mainActions.put("TrimSettings.START_TIME", new ViewStateBinder(1));
        mainActions.put("VideoState.PRESENTATION_TIME", new ViewStateBinder(2));
        mainActions.put("VideoState.VIDEO_START", new ViewStateBinder(3));
        mainActions.put("VideoState.VIDEO_STOP", new ViewStateBinder(4));
    }

    @Override
    public Map getSynchronyCalls() {
        return asyncActions;
    }

    @Override
    public Map getMainThreadCalls() {
        return mainActions;
    }

    @Override
    public Map getWorkerThreadCalls() {
        return workerActions;
    }

    @Override
    public InitCall getInitCall() {
        return initAction;
    }
}
