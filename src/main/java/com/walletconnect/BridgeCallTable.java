/*
 * Static tables that map event-name strings to handler objects, split by where each call is
 * dispatched: synchronously, on the main thread or on a worker thread, plus a separate init call.
 * The static initializer builds them once, and each getter returns the same shared HashMap, so a
 * caller that changes a returned map changes it for every other caller. Handlers are told apart
 * only by the integer code given to their constructor. The initializer puts no entries in the
 * worker-thread table.
 */
package com.walletconnect;

import java.util.HashMap;
import java.util.Map;

public final class BridgeCallTable implements CallProvider {

    /**
     * ActionKey codes 12 and 13 are exposed as fields but are not placed in any of the tables.
     */
    public static final ActionKey startType;
    public static final ActionKey endType;

    public static final HashMap synchronyCalls;
    public static final HashMap mainThreadCalls;
    public static final HashMap workerThreadCalls;
    /**
     * Declared as PanelActionHandler but returned from getInitCall as an InitCall, so
     * PanelActionHandler must be assignable to InitCall.
     */
    public static final PanelActionHandler initCall;

    @Override
    public final Map getSynchronyCalls() {
        return synchronyCalls;
    }

    @Override
    public final Map getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    public final Map getWorkerThreadCalls() {
        return workerThreadCalls;
    }

    @Override
    public final InitCall getInitCall() {
        return initCall;
    }

    static {
        startType = new ActionKey(12);
        endType = new ActionKey(13);

        synchronyCalls = new HashMap();
        synchronyCalls.put("EditorShowState.LAYER_TOUCH_END", new PanelActionHandler(25));
        synchronyCalls.put("LayerListSettings.RESELECTED_LAYER", new PanelActionHandler(26));

        mainThreadCalls = new HashMap();
        mainThreadCalls.put("HistoryState.HISTORY_CREATED", new PanelActionHandler(27));
        mainThreadCalls.put("HistoryState.REDO", new PanelActionHandler(28));
        mainThreadCalls.put("HistoryState.UNDO", new PanelActionHandler(29));
        // These three entries use PanelUpdateAction with its own codes 0 to 2, not
        // PanelActionHandler, so the same code number can mean different things in the two
        // classes.
        mainThreadCalls.put("ImageStickerLayerSettings.BG_REMOVAL_SUPPORTED", new PanelUpdateAction(0));
        mainThreadCalls.put("ImageStickerLayerSettings.BG_REMOVAL_UNSUPPORTED", new PanelUpdateAction(1));
        mainThreadCalls.put("ImageStickerLayerSettings.CONFIG", new PanelUpdateAction(2));
        mainThreadCalls.put("ImageStickerLayerSettings.REMOVE_BACKGROUND", new PanelActionHandler(18));
        mainThreadCalls.put("ImageStickerLayerSettings.SpriteLayer.COLORIZE_COLOR", new PanelActionHandler(19));
        mainThreadCalls.put("ImageStickerLayerSettings.SpriteLayer.SOLID_COLOR", new PanelActionHandler(20));
        mainThreadCalls.put("LayerListSettings.LAYER_LIST", new PanelActionHandler(21));
        mainThreadCalls.put("LayerListSettings.SELECTED_LAYER", new PanelActionHandler(22));
        mainThreadCalls.put("UiStateMenu.TOOL_STACK_CHANGED", new PanelActionHandler(23));

        workerThreadCalls = new HashMap();
        initCall = new PanelActionHandler(24);
    }
}
