/*
 * Static registry telling the caller which handler to run for each event name, split by thread.
 * Only the main-thread map gets entries. The synchrony and worker maps stay empty, and a separate
 * handler serves as the init call.
 */
package com.walletconnect;

import java.util.HashMap;
import java.util.Map;

public final class EventCallRegistry implements CallProvider {
    public static final ActionKey factory = new ActionKey(11);
    public static final HashMap synchronyCalls = new HashMap();
    public static final HashMap mainThreadCalls = new HashMap();
    public static final HashMap workerThreadCalls;
    public static final PanelActionHandler initCall;

    static {
        // Keys take the form State.EVENT; each handler gets its own int argument, and no two
        // entries share one.
        mainThreadCalls.put("BackgroundRemovalSettings.REMOVE_BACKGROUND", new PanelActionHandler(9));
        mainThreadCalls.put("BackgroundRemovalState.IS_SUPPORTED", new PanelActionHandler(10));
        mainThreadCalls.put("BackgroundRemovalState.IS_UNSUPPORTED", new PanelActionHandler(11));
        mainThreadCalls.put("HistoryState.HISTORY_CREATED", new PanelActionHandler(12));
        mainThreadCalls.put("HistoryState.REDO", new PanelActionHandler(13));
        mainThreadCalls.put("HistoryState.UNDO", new PanelActionHandler(14));
        mainThreadCalls.put("TrimSettings.MUTE_STATE", new PanelActionHandler(15));
        mainThreadCalls.put("UiStateMenu.TOOL_STACK_CHANGED", new PanelActionHandler(16));
        mainThreadCalls.put("VideoState.VIDEO_START", new PanelActionHandler(17));
        mainThreadCalls.put("VideoState.VIDEO_STOP", new PanelActionHandler(7));
        // Assigned only here and never filled, so every lookup in it finds nothing.
        workerThreadCalls = new HashMap();
        initCall = new PanelActionHandler(8);
    }

    @Override
    public final InitCall getInitCall() {
        return initCall;
    }

    @Override
    public final Map getMainThreadCalls() {
        // Returns the live static map rather than a copy, so a change made by any caller is seen
        // by every instance.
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
