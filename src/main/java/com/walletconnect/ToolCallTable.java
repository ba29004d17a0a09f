/*
 * Static CallProvider table that routes four event names to ToolPanelUpdater handlers run on the
 * main thread, with one more ToolPanelUpdater as the init call. The tables are built once in the
 * static initializer and shared by every instance.
 */
package com.walletconnect;

import java.util.HashMap;
import java.util.Map;

public final class ToolCallTable implements CallProvider {
    public static final HashMap synchronyCalls;
    public static final HashMap mainThreadCalls;
    public static final HashMap workerThreadCalls;
    public static final ToolPanelUpdater initCall;

    static {
        new ActionKey(19);
        // The synchrony and worker tables stay empty. The getters return these shared HashMap
        // objects themselves, not copies.
        synchronyCalls = new HashMap();
        mainThreadCalls = new HashMap();
        mainThreadCalls.put("LoadState.SOURCE_INFO", new ToolPanelUpdater(9));
        mainThreadCalls.put("UiStateMenu.ENTER_TOOL", new ToolPanelUpdater(10));
        mainThreadCalls.put("UiStateMenu.LEAVE_AND_REVERT_TOOL", new ToolPanelUpdater(11));
        mainThreadCalls.put("UiStateMenu.LEAVE_TOOL", new ToolPanelUpdater(12));
        workerThreadCalls = new HashMap();
        initCall = new ToolPanelUpdater(13);
    }

    @Override
    public final Map getSynchronyCalls() {
        return ToolCallTable.synchronyCalls;
    }

    @Override
    public final Map getWorkerThreadCalls() {
        return ToolCallTable.workerThreadCalls;
    }

    @Override
    public final Map getMainThreadCalls() {
        return ToolCallTable.mainThreadCalls;
    }

    @Override
    public final InitCall getInitCall() {
        return ToolCallTable.initCall;
    }
}
