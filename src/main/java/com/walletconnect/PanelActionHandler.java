package com.walletconnect;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;
import ly.img.android.pesdk.ui.panels.LegacyTextDesignOptionToolPanel;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.utils.FilteredDataSourceList;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * One handler class serves many panel callbacks, and the id fixed at construction picks the
 * branch. Ids 0 to 6 cast obj to LegacyTextDesignOptionToolPanel, 7 to 17 to MenuToolPanel, and
 * the rest to StickerOptionToolPanel. Any other panel type throws ClassCastException.
 */
public final class PanelActionHandler implements CallHandler {
    /**
     * Every id not listed in the switch, including negative ones, runs the default branch, which
     * does the same as case 28.
     */
    public final int id;

    public PanelActionHandler(int i) {
        this.id = i;
    }

    @Override
    public final void dispatch(CallContext callContext, Object obj, boolean z) {
        switch (this.id) {
            case 0:
                ((LegacyTextDesignOptionToolPanel) obj).setSelection();
                return;
            case 1:
                AbstractToolPanel abstractToolPanel = (LegacyTextDesignOptionToolPanel) obj;
                // saveEndState and the menu call run only while the panel is attached. A detached
                // panel is left as it is.
                if (abstractToolPanel.isAttached()) {
                    abstractToolPanel.saveEndState();
                    ((UiStateMenu) abstractToolPanel.getStateHandler().getStateModel(UiStateMenu.class)).K("imgly_tool_text_design");
                    return;
                }
                return;
            case 2:
                ((LegacyTextDesignOptionToolPanel) obj).h((HistoryState) ((StateContext) callContext).getState(HistoryState.class));
                return;
            case 3:
                ((LegacyTextDesignOptionToolPanel) obj).h((HistoryState) ((StateContext) callContext).getState(HistoryState.class));
                return;
            case 4:
                ((LegacyTextDesignOptionToolPanel) obj).h((HistoryState) ((StateContext) callContext).getState(HistoryState.class));
                return;
            case 5:
                ((LegacyTextDesignOptionToolPanel) obj).i();
                return;
            case 6:
                ((LegacyTextDesignOptionToolPanel) obj).i();
                return;
            case 7: {
                DelayedCall call = EventCallRegistry.factory;
                ((MenuToolPanel) obj).g();
                return;
            }
            case 8: {
                DelayedCall call = EventCallRegistry.factory;
                MenuToolPanel menuToolPanel = (MenuToolPanel) obj;
                StateContext stateContext = (StateContext) callContext;
                // Each event is tested on its own, so one dispatch can post several tasks to the
                // main thread.
                if (stateContext.containsEvent("BackgroundRemovalState.IS_SUPPORTED")) {
                    ThreadUtils.runOnMainThread(new MenuPanelTask(menuToolPanel, 0));
                }
                if (stateContext.containsEvent("BackgroundRemovalState.IS_UNSUPPORTED")) {
                    ThreadUtils.runOnMainThread(new MenuPanelTask(menuToolPanel, 1));
                }
                if (stateContext.containsEvent("UiStateMenu.TOOL_STACK_CHANGED")) {
                    ThreadUtils.runOnMainThread(new StateTask(stateContext, menuToolPanel, 17));
                }
                // Any one of these seven events posts a single MenuPanelTask with 2, even when
                // several are present together.
                if (stateContext.containsEvent("HistoryState.UNDO") || stateContext.containsEvent("HistoryState.REDO") || stateContext.containsEvent("HistoryState.HISTORY_CREATED") || stateContext.containsEvent("TrimSettings.MUTE_STATE") || stateContext.containsEvent("VideoState.VIDEO_START") || stateContext.containsEvent("VideoState.VIDEO_STOP") || stateContext.containsEvent("BackgroundRemovalSettings.REMOVE_BACKGROUND")) {
                    ThreadUtils.runOnMainThread(new MenuPanelTask(menuToolPanel, 2));
                    return;
                }
                return;
            }
            case 9: {
                DelayedCall call = EventCallRegistry.factory;
                ((MenuToolPanel) obj).g();
                return;
            }
            case 10: {
                DelayedCall call = EventCallRegistry.factory;
                MenuToolPanel menuToolPanel2 = (MenuToolPanel) obj;
                // This acts only when u changes from false to true, so repeated dispatches while u
                // is already true do nothing. Case 11 is the mirror for true to false.
                if (!menuToolPanel2.u) {
                    menuToolPanel2.u = true;
                    FilteredDataSourceList dataSourceList = menuToolPanel2.b;
                    // If the list or adapter is still null, u has already changed but the refresh
                    // is skipped.
                    if (dataSourceList != null) {
                        dataSourceList.invalidateWrapperList();
                        ly.img.android.pesdk.ui.adapter.DataSourceAdapter dataSourceAdapter = menuToolPanel2.a;
                        if (dataSourceAdapter != null) {
                            // The adapter is refreshed only after the wrapper list has been
                            // invalidated.
                            dataSourceAdapter.q();
                            dataSourceAdapter.needsAttachCheck = true;
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 11: {
                DelayedCall call = EventCallRegistry.factory;
                MenuToolPanel menuToolPanel3 = (MenuToolPanel) obj;
                if (menuToolPanel3.u) {
                    menuToolPanel3.u = false;
                    FilteredDataSourceList dataSourceList2 = menuToolPanel3.b;
                    if (dataSourceList2 != null) {
                        dataSourceList2.invalidateWrapperList();
                        ly.img.android.pesdk.ui.adapter.DataSourceAdapter dataSourceAdapter2 = menuToolPanel3.a;
                        if (dataSourceAdapter2 != null) {
                            dataSourceAdapter2.q();
                            dataSourceAdapter2.needsAttachCheck = true;
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 12: {
                DelayedCall call = EventCallRegistry.factory;
                ((MenuToolPanel) obj).g();
                return;
            }
            case 13: {
                DelayedCall call = EventCallRegistry.factory;
                ((MenuToolPanel) obj).g();
                return;
            }
            case 14: {
                DelayedCall call = EventCallRegistry.factory;
                ((MenuToolPanel) obj).g();
                return;
            }
            case 15: {
                DelayedCall call = EventCallRegistry.factory;
                ((MenuToolPanel) obj).g();
                return;
            }
            case 16: {
                DelayedCall call = EventCallRegistry.factory;
                MenuToolPanel menuToolPanel4 = (MenuToolPanel) obj;
                // The delayed callback is scheduled only when z is false. With z true this branch
                // does nothing.
                if (!z) {
                    ((StateContext) callContext).scheduleCallback(30, menuToolPanel4, EventCallRegistry.factory);
                    return;
                }
                return;
            }
            case 17: {
                DelayedCall call = EventCallRegistry.factory;
                ((MenuToolPanel) obj).g();
                return;
            }
            case 18: {
                DelayedCall call = BridgeCallTable.startType;
                ((StickerOptionToolPanel) obj).i();
                return;
            }
            case 19: {
                DelayedCall call = BridgeCallTable.startType;
                ((StickerOptionToolPanel) obj).o();
                return;
            }
            case 20: {
                DelayedCall call = BridgeCallTable.startType;
                ((StickerOptionToolPanel) obj).o();
                return;
            }
            case 21: {
                DelayedCall call = BridgeCallTable.startType;
                ((StickerOptionToolPanel) obj).l();
                return;
            }
            case 22: {
                DelayedCall call = BridgeCallTable.startType;
                ((StickerOptionToolPanel) obj).l();
                return;
            }
            case 23: {
                DelayedCall call = BridgeCallTable.startType;
                StickerOptionToolPanel stickerOptionToolPanel = (StickerOptionToolPanel) obj;
                ((StateContext) callContext).scheduleCallback(30, stickerOptionToolPanel, BridgeCallTable.startType);
                return;
            }
            case 24: {
                DelayedCall call = BridgeCallTable.startType;
                StickerOptionToolPanel stickerOptionToolPanel2 = (StickerOptionToolPanel) obj;
                StateContext stateContext2 = (StateContext) callContext;
                // Each event group below is checked independently, so one dispatch may post
                // several sticker tasks.
                if (stateContext2.containsEvent("ImageStickerLayerSettings.BG_REMOVAL_SUPPORTED") || stateContext2.containsEvent("ImageStickerLayerSettings.BG_REMOVAL_UNSUPPORTED")) {
                    ThreadUtils.runOnMainThread(new StickerPanelTask(stickerOptionToolPanel2, 0));
                }
                if (stateContext2.containsEvent("ImageStickerLayerSettings.REMOVE_BACKGROUND")) {
                    ThreadUtils.runOnMainThread(new StickerPanelTask(stickerOptionToolPanel2, 1));
                }
                if (stateContext2.containsEvent("HistoryState.UNDO") || stateContext2.containsEvent("HistoryState.REDO") || stateContext2.containsEvent("HistoryState.HISTORY_CREATED")) {
                    ThreadUtils.runOnMainThread(new StickerToolPanelTask(stickerOptionToolPanel2, stateContext2));
                }
                if (stateContext2.containsEvent("LayerListSettings.LAYER_LIST") || stateContext2.containsEvent("LayerListSettings.SELECTED_LAYER")) {
                    ThreadUtils.runOnMainThread(new StickerPanelTask(stickerOptionToolPanel2, 2));
                }
                if (stateContext2.containsEvent("UiStateMenu.TOOL_STACK_CHANGED")) {
                    ThreadUtils.runOnMainThread(new StickerToolPanelTask(stateContext2, stickerOptionToolPanel2));
                }
                // UNDO and REDO also matched the earlier history check, so either event posts both
                // a StickerToolPanelTask and this task.
                if (stateContext2.containsEvent("HistoryState.REDO") || stateContext2.containsEvent("HistoryState.UNDO")) {
                    ThreadUtils.runOnMainThread(new StickerPanelTask(stickerOptionToolPanel2, 3));
                }
                if (stateContext2.containsEvent("ImageStickerLayerSettings.CONFIG")) {
                    ThreadUtils.runOnMainThread(new StickerPanelTask(stickerOptionToolPanel2, 4));
                }
                if (stateContext2.containsEvent("ImageStickerLayerSettings.SpriteLayer.COLORIZE_COLOR") || stateContext2.containsEvent("ImageStickerLayerSettings.SpriteLayer.SOLID_COLOR")) {
                    ThreadUtils.runOnMainThread(new StickerPanelTask(stickerOptionToolPanel2, 5));
                }
                // Unlike the groups above, this schedules a delayed callback with endType instead
                // of posting to the main thread.
                if (stateContext2.containsEvent("EditorShowState.LAYER_TOUCH_END") || stateContext2.containsEvent("LayerListSettings.RESELECTED_LAYER")) {
                    stateContext2.scheduleCallback(30, stickerOptionToolPanel2, BridgeCallTable.endType);
                    return;
                }
                return;
            }
            case 25: {
                DelayedCall call = BridgeCallTable.startType;
                StickerOptionToolPanel stickerOptionToolPanel3 = (StickerOptionToolPanel) obj;
                ((StateContext) callContext).scheduleCallback(30, stickerOptionToolPanel3, BridgeCallTable.endType);
                return;
            }
            case 26: {
                DelayedCall call = BridgeCallTable.startType;
                StickerOptionToolPanel stickerOptionToolPanel4 = (StickerOptionToolPanel) obj;
                ((StateContext) callContext).scheduleCallback(30, stickerOptionToolPanel4, BridgeCallTable.endType);
                return;
            }
            case 27: {
                DelayedCall call = BridgeCallTable.startType;
                ((StickerOptionToolPanel) obj).k((HistoryState) ((StateContext) callContext).getState(HistoryState.class));
                return;
            }
            case 28: {
                DelayedCall call = BridgeCallTable.startType;
                StickerOptionToolPanel stickerOptionToolPanel5 = (StickerOptionToolPanel) obj;
                stickerOptionToolPanel5.k((HistoryState) ((StateContext) callContext).getState(HistoryState.class));
                // Case 28 and the default call k and then p. Case 27 calls only k.
                stickerOptionToolPanel5.p();
                return;
            }
            default: {
                DelayedCall call = BridgeCallTable.startType;
                StickerOptionToolPanel stickerOptionToolPanel6 = (StickerOptionToolPanel) obj;
                stickerOptionToolPanel6.k((HistoryState) ((StateContext) callContext).getState(HistoryState.class));
                stickerOptionToolPanel6.p();
                return;
            }
        }
    }
}
