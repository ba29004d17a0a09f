/*
 * An event callback whose behavior is picked by a variant number fixed at construction, so one
 * class serves a trim slider, an accept button, a cancel button and a sprite duration panel.
 * invoke receives a state hub, a target view or panel, and a flag. Most variants cast the hub to
 * StateEventHub and then either test which named events it holds, or pass the target and a
 * registry's shared syncBatch to scheduleCallback. View work triggered by events is posted through
 * ThreadUtils.runOnMainThread, so it runs on the main thread whatever thread calls invoke. The
 * type of obj must match the variant, or a ClassCastException follows.
 */
package com.walletconnect;

import java.util.HashMap;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.ui.widgets.TrimSlider;
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton;
import ly.img.android.pesdk.ui.widgets.buttons.CancelButton;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;

public final class ToolPanelUpdater implements EventCall {
    /**
     * Set once per instance. Values outside 0 to 28 fall to the default branch and behave like 27
     * and 28.
     */
    public final int variant;

    public ToolPanelUpdater(int variant) {
        this.variant = variant;
    }

    /**
     * The boolean z is read only by variants 27 and 28 and the default branch; every other variant
     * ignores it.
     */
    @Override // com.walletconnect.InitCall
    public final void invoke(StateProvider state, Object obj, boolean z) {
        switch (this.variant) {
            // Variants 0 and 1 are identical: both call r on the slider directly on the calling
            // thread.
            case 0:
                ((TrimSlider) obj).r();
                break;
            case 1:
                ((TrimSlider) obj).r();
                break;
            // Variant 2 only invalidates the slider so that it redraws, without looking at the
            // hub.
            case 2:
                ((TrimSlider) obj).invalidate();
                break;
            // Variant 3 tests its two conditions independently. An event set holding both
            // PRESENTATION_TIME and VIDEO_START_TIME posts two tasks, TrimSliderTask 0 and then
            // TrimSliderTask 1.
            case 3: {
                TrimSlider trimSlider = (TrimSlider) obj;
                StateEventHub stateEventHub = (StateEventHub) state;
                if (stateEventHub.containsEvent("VideoState.PRESENTATION_TIME")) {
                    ThreadUtils.runOnMainThread(new TrimSliderTask(trimSlider, 0));
                }
                if (stateEventHub.containsEvent("VideoCompositionSettings.VIDEO_LIST_CHANGED") || stateEventHub.containsEvent("VideoCompositionSettings.VIDEO_START_TIME")) {
                    ThreadUtils.runOnMainThread(new TrimSliderTask(trimSlider, 1));
                }
                break;
            }
            // Visibility 4 is View.INVISIBLE and 0 is View.VISIBLE. A BROKEN source type hides the
            // button but keeps its layout space; any other source type shows it.
            case 4: {
                CallBatch batch = AcceptButtonCallRegistry.syncBatch;
                AcceptButton acceptButton = (AcceptButton) obj;
                acceptButton.setVisibility(((LoadState) ((StateEventHub) state).getState(LoadState.class)).s == LoadState.SourceType.BROKEN ? 4 : 0);
                break;
            }
            // Variants 5, 6 and 7 are identical. They pass 30, the button and
            // AcceptButtonCallRegistry.syncBatch to scheduleCallback without testing any event.
            case 5: {
                CallBatch batch = AcceptButtonCallRegistry.syncBatch;
                AcceptButton acceptButton = (AcceptButton) obj;
                ((StateEventHub) state).scheduleCallback(30, acceptButton, AcceptButtonCallRegistry.syncBatch);
                break;
            }
            case 6: {
                CallBatch batch = AcceptButtonCallRegistry.syncBatch;
                AcceptButton acceptButton = (AcceptButton) obj;
                ((StateEventHub) state).scheduleCallback(30, acceptButton, AcceptButtonCallRegistry.syncBatch);
                break;
            }
            case 7: {
                CallBatch batch = AcceptButtonCallRegistry.syncBatch;
                AcceptButton acceptButton = (AcceptButton) obj;
                ((StateEventHub) state).scheduleCallback(30, acceptButton, AcceptButtonCallRegistry.syncBatch);
                break;
            }
            // Variant 8 has two independent tests: SOURCE_INFO, and any of the three tool menu
            // events. A call carrying both kinds posts two updates.
            case 8: {
                CallBatch batch = AcceptButtonCallRegistry.syncBatch;
                AcceptButton acceptButton2 = (AcceptButton) obj;
                StateEventHub stateEventHub2 = (StateEventHub) state;
                if (stateEventHub2.containsEvent("LoadState.SOURCE_INFO")) {
                    // The two AcceptButtonUpdate calls pass the button and the hub in opposite
                    // order, which selects two different constructors.
                    ThreadUtils.runOnMainThread(new AcceptButtonUpdate(acceptButton2, stateEventHub2));
                }
                if (stateEventHub2.containsEvent("UiStateMenu.ENTER_TOOL") || stateEventHub2.containsEvent("UiStateMenu.LEAVE_TOOL") || stateEventHub2.containsEvent("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
                    ThreadUtils.runOnMainThread(new AcceptButtonUpdate(stateEventHub2, acceptButton2));
                }
                break;
            }
            case 9: {
                HashMap calls = PanelCallRegistry.synchronyCalls;
                MissingTarget.check(obj);
                throw null;
            }
            case 10: {
                HashMap calls = PanelCallRegistry.synchronyCalls;
                MissingTarget.check(obj);
                throw null;
            }
            case 11: {
                HashMap calls = PanelCallRegistry.synchronyCalls;
                MissingTarget.check(obj);
                throw null;
            }
            case 12: {
                HashMap calls = PanelCallRegistry.synchronyCalls;
                MissingTarget.check(obj);
                throw null;
            }
            case 13: {
                HashMap calls = PanelCallRegistry.synchronyCalls;
                MissingTarget.check(obj);
                throw null;
            }
            // Variants 14 to 16 mirror 5 to 7 for the cancel button, using
            // CancelButtonCallRegistry.syncBatch with the same 30.
            case 14: {
                CallBatch batch = CancelButtonCallRegistry.syncBatch;
                CancelButton cancelButton = (CancelButton) obj;
                ((StateEventHub) state).scheduleCallback(30, cancelButton, CancelButtonCallRegistry.syncBatch);
                break;
            }
            case 15: {
                CallBatch batch = CancelButtonCallRegistry.syncBatch;
                CancelButton cancelButton = (CancelButton) obj;
                ((StateEventHub) state).scheduleCallback(30, cancelButton, CancelButtonCallRegistry.syncBatch);
                break;
            }
            case 16: {
                CallBatch batch = CancelButtonCallRegistry.syncBatch;
                CancelButton cancelButton = (CancelButton) obj;
                ((StateEventHub) state).scheduleCallback(30, cancelButton, CancelButtonCallRegistry.syncBatch);
                break;
            }
            // Variant 17 reacts only to entering a tool, leaving it, or leaving and reverting it.
            // It then posts StateTask 22 with the hub and the cancel button to the main thread.
            case 17: {
                CallBatch batch = CancelButtonCallRegistry.syncBatch;
                CancelButton cancelButton = (CancelButton) obj;
                StateEventHub stateEventHub4 = (StateEventHub) state;
                if (stateEventHub4.containsEvent("UiStateMenu.ENTER_TOOL") || stateEventHub4.containsEvent("UiStateMenu.LEAVE_TOOL") || stateEventHub4.containsEvent("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
                    ThreadUtils.runOnMainThread(new StateTask(stateEventHub4, cancelButton, 22));
                }
                break;
            }
            case 18: {
                CallBatch batch = ToolCallRegistry.syncBatch;
                MissingTarget.check(obj);
                throw null;
            }
            case 19: {
                CallBatch batch = ToolCallRegistry.syncBatch;
                MissingTarget.check(obj);
                throw null;
            }
            case 20: {
                CallBatch batch = ToolCallRegistry.syncBatch;
                MissingTarget.check(obj);
                throw null;
            }
            case 21: {
                CallBatch batch = ToolCallRegistry.syncBatch;
                MissingTarget.check(obj);
                throw null;
            }
            // Variants 22 to 25 are identical. Each fetches the HistoryState from the hub and
            // passes it to onMenuChanged on the calling thread, with no event test.
            case 22: {
                CallBatch batch = SpriteDurationCallRegistry.syncBatch;
                ((SpriteDurationToolPanel) obj).onMenuChanged((HistoryState) ((StateEventHub) state).getState(HistoryState.class));
                break;
            }
            case 23: {
                CallBatch batch = SpriteDurationCallRegistry.syncBatch;
                ((SpriteDurationToolPanel) obj).onMenuChanged((HistoryState) ((StateEventHub) state).getState(HistoryState.class));
                break;
            }
            case 24: {
                CallBatch batch = SpriteDurationCallRegistry.syncBatch;
                ((SpriteDurationToolPanel) obj).onMenuChanged((HistoryState) ((StateEventHub) state).getState(HistoryState.class));
                break;
            }
            case 25: {
                CallBatch batch = SpriteDurationCallRegistry.syncBatch;
                ((SpriteDurationToolPanel) obj).onMenuChanged((HistoryState) ((StateEventHub) state).getState(HistoryState.class));
                break;
            }
            // VIDEO_START and VIDEO_STOP appear in both conditions. A play or stop event therefore
            // calls onPlayStateChanged directly and also posts StateTask 24, while undo, redo and
            // history creation post only the task.
            case 26: {
                CallBatch batch = SpriteDurationCallRegistry.syncBatch;
                SpriteDurationToolPanel spriteDurationToolPanel3 = (SpriteDurationToolPanel) obj;
                StateEventHub stateEventHub7 = (StateEventHub) state;
                if (stateEventHub7.containsEvent("VideoState.VIDEO_START") || stateEventHub7.containsEvent("VideoState.VIDEO_STOP")) {
                    spriteDurationToolPanel3.onPlayStateChanged();
                }
                if (stateEventHub7.containsEvent("HistoryState.UNDO") || stateEventHub7.containsEvent("HistoryState.REDO") || stateEventHub7.containsEvent("HistoryState.HISTORY_CREATED") || stateEventHub7.containsEvent("VideoState.VIDEO_START") || stateEventHub7.containsEvent("VideoState.VIDEO_STOP")) {
                    ThreadUtils.runOnMainThread(new StateTask(24, spriteDurationToolPanel3, stateEventHub7));
                }
                break;
            }
            // Variants 27 and 28 and the default schedule the panel with 100 and
            // SpriteDurationCallRegistry.syncBatch, but only when z is false. When z is true they
            // do nothing.
            case 27: {
                CallBatch batch = SpriteDurationCallRegistry.syncBatch;
                SpriteDurationToolPanel spriteDurationToolPanel4 = (SpriteDurationToolPanel) obj;
                if (!z) {
                    ((StateEventHub) state).scheduleCallback(100, spriteDurationToolPanel4, SpriteDurationCallRegistry.syncBatch);
                }
                break;
            }
            case 28: {
                CallBatch batch = SpriteDurationCallRegistry.syncBatch;
                SpriteDurationToolPanel spriteDurationToolPanel5 = (SpriteDurationToolPanel) obj;
                if (!z) {
                    ((StateEventHub) state).scheduleCallback(100, spriteDurationToolPanel5, SpriteDurationCallRegistry.syncBatch);
                }
                break;
            }
            default: {
                CallBatch batch = SpriteDurationCallRegistry.syncBatch;
                SpriteDurationToolPanel spriteDurationToolPanel6 = (SpriteDurationToolPanel) obj;
                if (!z) {
                    ((StateEventHub) state).scheduleCallback(100, spriteDurationToolPanel6, SpriteDurationCallRegistry.syncBatch);
                }
                break;
            }
        }
    }
}
