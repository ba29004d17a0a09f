// Stands in for part of img.ly's editor SDK, written from its callers (ColorPipetteCallTable 15-16, LayerCallTable 17-24, TransformSettingsCallRegistry 25-26): the registered calls of those tables, by number.
package com.walletconnect;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * LayerCallTable is the frame option panel's table (its delayed call is kind 8 of the time-out
 * queue, the panel's visibility update): 17 rebuilds the options for a new frame config, 18 to 20
 * set the undo and redo toggles from the history, 21 and 22 the layer toggle from the layer list,
 * 23 schedules the visibility update on a tool change, and 24 (the init call) runs what the events
 * of the dispatch ask for. The classes that register ColorPipetteCallTable and
 * TransformSettingsCallRegistry are not in this build, so their calls (15, 16, 25, 26) have no
 * target here.
 */
public final class ParamCall implements CallHandler {
    public final int callIndex;

    public ParamCall(int callIndex) {
        this.callIndex = callIndex;
    }

    @Override // com.walletconnect.CallHandler
    public final void invoke(StateProvider state, Object target, boolean isInitCall) {
        switch (this.callIndex) {
            case 17:
                ((FrameOptionToolPanel) target).refresh();
                return;
            case 18:
            case 19:
            case 20:
                ((FrameOptionToolPanel) target).updateHistoryToggles(((StateEventHub) state).getState(HistoryState.class));
                return;
            case 21:
            case 22:
                ((FrameOptionToolPanel) target).updateLayerToggles();
                return;
            case 23:
                ((StateEventHub) state).scheduleCallback(30, target, LayerCallTable.actionKey);
                return;
            case 24: {
                FrameOptionToolPanel panel = (FrameOptionToolPanel) target;
                StateEventHub events = (StateEventHub) state;
                // Each event group is checked on its own, so one dispatch can post several steps.
                if (events.containsEvent("FrameSettings.FRAME_CONFIG")) {
                    ThreadUtils.runOnMainThread(panel::refresh);
                }
                if (events.containsEvent("HistoryState.HISTORY_CREATED") || events.containsEvent("HistoryState.REDO") || events.containsEvent("HistoryState.UNDO")) {
                    HistoryState history = events.getState(HistoryState.class);
                    ThreadUtils.runOnMainThread(() -> panel.updateHistoryToggles(history));
                }
                if (events.containsEvent("LayerListSettings.LAYER_LIST") || events.containsEvent("LayerListSettings.SELECTED_LAYER")) {
                    ThreadUtils.runOnMainThread(panel::updateLayerToggles);
                }
                if (events.containsEvent("UiStateMenu.TOOL_STACK_CHANGED")) {
                    events.scheduleCallback(30, panel, LayerCallTable.actionKey);
                }
                return;
            }
            default:
                throw new IllegalStateException("call " + this.callIndex + " has no target class in this build");
        }
    }
}
