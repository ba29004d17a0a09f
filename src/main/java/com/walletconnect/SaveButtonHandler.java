/*
 * Serves the save button's handlers to the registry through the CallRegistryBase getters: one init
 * call and three tables from event name to handler, split by the thread they run on.
 */
package com.walletconnect;

import java.util.HashMap;
import java.util.Map;

/**
 * The save button's event table (ButtonRegistry): like the back button's UiStateMenuCallRegistry,
 * its visibility follows the tool changes; the time-out queue runs its update as kind 3.
 */
public final class SaveButtonHandler implements CallRegistryBase {

    /**
     * Built once with kind 3 and shared by every user of the class.
     */
    public static final ActionKey listenerFactory = new ActionKey(3);

    /**
     * The static block fills only the main-thread table, so the synchronous and worker tables
     * start out empty.
     */
    public static final HashMap<String, CallHandler> synchronyCalls = new HashMap<>();
    public static final HashMap<String, CallHandler> mainThreadCalls = new HashMap<>();
    public static final HashMap<String, CallHandler> workerThreadCalls = new HashMap<>();

    static {
        // The three tool events each get their own ModuleCall, numbered 13 to 15, and 16 goes to
        // the init call below.
        mainThreadCalls.put("UiStateMenu.ENTER_TOOL", new ModuleCall(13));
        mainThreadCalls.put("UiStateMenu.LEAVE_AND_REVERT_TOOL", new ModuleCall(14));
        mainThreadCalls.put("UiStateMenu.LEAVE_TOOL", new ModuleCall(15));
    }

    public static final ModuleCall initCall = new ModuleCall(16);

    @Override
    public final CallHandler getInitCall() {
        // Returns the static instance, so every SaveButtonHandler hands out the same call and the
        // same maps.
        return initCall;
    }

    @Override
    public final Map<String, CallHandler> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    public final Map<String, CallHandler> getWorkerThreadCalls() {
        return workerThreadCalls;
    }

    @Override
    public final Map<String, CallHandler> getSynchronyCalls() {
        return synchronyCalls;
    }
}
