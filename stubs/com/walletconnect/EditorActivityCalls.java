// Stands in for part of img.ly's editor SDK, written from its calls (EditorStateDispatcher 14-26, whose
// target is the editor's activity): the activity's event table. Each call is keyed by the event that
// its multi-event twin (17, the table's init call) names for the same step, or that the activity
// itself dispatches (the save, accept, cancel and close clicks): the save and the tool steps. The
// load and background-export steps (18, 20-22) and 15 and 23, which name no event, stay out.
package com.walletconnect;

import java.util.HashMap;
import java.util.Map;

public final class EditorActivityCalls implements CallProvider {
    public static final HashMap synchronyCalls = new HashMap<>();
    public static final HashMap mainThreadCalls = new HashMap<>();
    public static final HashMap workerThreadCalls = new HashMap<>();
    public static final EditorStateDispatcher initCall = new EditorStateDispatcher(17);

    static {
        mainThreadCalls.put("UiStateMenu.SAVE_CLICKED", new EditorStateDispatcher(14));
        mainThreadCalls.put("EditorShowState.IMAGE_RECT", new EditorStateDispatcher(16));
        mainThreadCalls.put("UiStateMenu.LEAVE_TOOL", new EditorStateDispatcher(19));
        mainThreadCalls.put("UiStateMenu.ACCEPT_CLICKED", new EditorStateDispatcher(24));
        mainThreadCalls.put("UiStateMenu.CANCEL_CLICKED", new EditorStateDispatcher(25));
        mainThreadCalls.put("UiStateMenu.CLOSE_CLICKED", new EditorStateDispatcher(26));
    }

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
