/*
 * Runs one editor panel reaction, chosen by the integer given at construction. apply casts the
 * panel argument to the panel type its case expects. Ids 0–2 target the sticker panel, 3–4 the
 * text-design layout panel, 5–15 the text-design option panel, 16–25 the text option panel and
 * 26–28 the transform panel; every other id targets the video trim panel. Some cases call the
 * panel at once, some schedule a delayed callback through the context, and some post a task to the
 * main thread. A panel of the wrong type for the id throws ClassCastException.
 */
package com.walletconnect;

import java.util.HashMap;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextDesignLayoutToolPanel;
import ly.img.android.pesdk.ui.panels.TextDesignOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TransformToolPanel;
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel;
import ly.img.android.pesdk.ui.widgets.TrimSlider;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class PanelUpdateAction implements InitCall {

    /**
     * Picks the switch branch in apply; it is fixed at construction, so one instance always runs
     * the same reaction.
     */
    public final int actionId;

    public PanelUpdateAction(int i) {
        this.actionId = i;
    }

    /**
     * The event argument is cast to StateContext only where a case reads events, schedules
     * callbacks or fetches state; the boolean is read only by case 6.
     */
    @Override
    public void apply(CallContext event, Object panel, boolean e) {
        switch(this.actionId) {
            // Cases 0 and 1 make the same single call, so either id behaves identically.
            case 0:
                StickerOptionToolPanel stickerPanel = (StickerOptionToolPanel)panel;
                stickerPanel.h();
                break;
            case 1:
                stickerPanel = (StickerOptionToolPanel)panel;
                stickerPanel.h();
                break;
            case 2:
                StickerOptionToolPanel panel1 = (StickerOptionToolPanel)panel;
                panel1.refresh();
                panel1.p();
                break;
            // Case 3 reselects unconditionally; case 4 reselects only when the batch holds the
            // layout config event, so other events leave the selection alone.
            case 3:
                HashMap calls = TextDesignLayoutCalls.synchronyCalls;
                ((TextDesignLayoutToolPanel)panel).setSelection();
                break;
            case 4:
                calls = TextDesignLayoutCalls.synchronyCalls;
                TextDesignLayoutToolPanel layoutPanel = (TextDesignLayoutToolPanel)panel;
                if (((StateContext) event).containsEvent("TextDesignLayerSettings.CONFIG")) {
                    layoutPanel.setSelection();
                }
                break;
            case 5:
                ActionKey key = TextDesignOptionCalls.updateAction;
                ((TextDesignOptionToolPanel)panel).h();
                break;
            // Case 6 acts only when the boolean is false, scheduling the text-design init action
            // with delay argument 30; the update key fetched first is overwritten before use.
            case 6:
                key = TextDesignOptionCalls.updateAction;
                TextDesignOptionToolPanel designPanel = (TextDesignOptionToolPanel)panel;
                if (!e) {
                    key = TextDesignOptionCalls.initAction;
                    ((StateContext) event).scheduleCallback(30, designPanel, key);
                }
                break;
            // Case 7 reacts to a batch of events for the text-design panel. Each check is
            // independent, so one call can trigger several reactions: touch end schedules the
            // update action, a config or color change calls i() directly, and history, layer-list
            // and tool-stack changes each post a task to the main thread.
            case 7:
                key = TextDesignOptionCalls.updateAction;
                designPanel = (TextDesignOptionToolPanel)panel;
                StateContext state = (StateContext) event;
                if (state.containsEvent("EditorShowState.LAYER_TOUCH_END")) {
                    state.scheduleCallback(30, designPanel, key);
                }

                if (state.containsEvent("TextDesignLayerSettings.CONFIG") || state.containsEvent("TextDesignLayerSettings.COLOR")) {
                    designPanel.i();
                }

                if (state.containsEvent("HistoryState.UNDO") || state.containsEvent("HistoryState.REDO") || state.containsEvent("HistoryState.HISTORY_CREATED")) {
                    // TextDesignPanelTask is built as (panel, state) here and as (state, panel)
                    // for tool-stack changes, which picks a different constructor.
                    ThreadUtils.runOnMainThread((Runnable)(new TextDesignPanelTask(designPanel, state)));
                }

                if (state.containsEvent("LayerListSettings.LAYER_LIST") || state.containsEvent("LayerListSettings.SELECTED_LAYER")) {
                    ThreadUtils.runOnMainThread((Runnable)(new CameraTask(designPanel, 11)));
                }

                if (state.containsEvent("UiStateMenu.TOOL_STACK_CHANGED")) {
                    ThreadUtils.runOnMainThread((Runnable)(new TextDesignPanelTask(state, designPanel)));
                    break;
                }
                break;
            // Case 8 schedules the update action with no event check, whereas case 7 does so only
            // after a layer touch end.
            case 8:
                key = TextDesignOptionCalls.updateAction;
                designPanel = (TextDesignOptionToolPanel)panel;
                ((StateContext) event).scheduleCallback(30, designPanel, key);
                break;
            case 9:
                key = TextDesignOptionCalls.updateAction;
                ((TextDesignOptionToolPanel)panel).i();
                break;
            case 10:
                key = TextDesignOptionCalls.updateAction;
                ((TextDesignOptionToolPanel)panel).i();
                break;
            // Case 11 saves end state and passes the tool id on only for an attached panel; a
            // detached panel is left alone.
            case 11:
                key = TextDesignOptionCalls.updateAction;
                designPanel = (TextDesignOptionToolPanel)panel;
                if (designPanel.isAttached()) {
                    designPanel.saveEndState();
                    designPanel.s.K("imgly_tool_text_design");
                    break;
                }
                break;
            // Cases 12–14 are identical: each hands the panel the HistoryState the context holds
            // at call time. Cases 21–23 repeat this for the text option panel.
            case 12:
                key = TextDesignOptionCalls.updateAction;
                ((TextDesignOptionToolPanel)panel).g((HistoryState)((StateContext) event).getState(HistoryState.class));
                break;
            case 13:
                key = TextDesignOptionCalls.updateAction;
                ((TextDesignOptionToolPanel)panel).g((HistoryState)((StateContext) event).getState(HistoryState.class));
                break;
            case 14:
                key = TextDesignOptionCalls.updateAction;
                ((TextDesignOptionToolPanel)panel).g((HistoryState)((StateContext) event).getState(HistoryState.class));
                break;
            case 15:
                key = TextDesignOptionCalls.updateAction;
                ((TextDesignOptionToolPanel)panel).h();
                break;
            // Case 16 schedules the text init action on every call, with no check of the boolean
            // argument, unlike case 6.
            case 16:
                key = TextOptionCalls.updateAction;
                TextOptionToolPanel textPanel = (TextOptionToolPanel)panel;
                key = TextOptionCalls.initAction;
                ((StateContext) event).scheduleCallback(30, textPanel, key);
                break;
            // Case 17 mirrors case 7 for the text option panel, but only the config event leads to
            // k(), with no color check. The touch-end callback uses TextOptionCalls.updateAction
            // directly, the same value key holds.
            case 17:
                key = TextOptionCalls.updateAction;
                textPanel = (TextOptionToolPanel)panel;
                state = (StateContext) event;
                if (state.containsEvent("EditorShowState.LAYER_TOUCH_END")) {
                    state.scheduleCallback(30, textPanel, TextOptionCalls.updateAction);
                }

                if (state.containsEvent("TextLayerSettings.CONFIG")) {
                    textPanel.k();
                }

                if (state.containsEvent("HistoryState.UNDO") || state.containsEvent("HistoryState.REDO") || state.containsEvent("HistoryState.HISTORY_CREATED")) {
                    ThreadUtils.runOnMainThread((Runnable)(new TextPanelTask(textPanel, state)));
                }

                if (state.containsEvent("LayerListSettings.LAYER_LIST") || state.containsEvent("LayerListSettings.SELECTED_LAYER")) {
                    ThreadUtils.runOnMainThread((Runnable)(new CameraTask(textPanel, 12)));
                }

                if (state.containsEvent("UiStateMenu.TOOL_STACK_CHANGED")) {
                    ThreadUtils.runOnMainThread((Runnable)(new TextPanelTask(state, textPanel)));
                    break;
                }
                break;
            case 18:
                key = TextOptionCalls.updateAction;
                textPanel = (TextOptionToolPanel)panel;
                ActionKey updateKey = TextOptionCalls.updateAction;
                ((StateContext) event).scheduleCallback(30, textPanel, updateKey);
                break;
            case 19:
                key = TextOptionCalls.updateAction;
                ((TextOptionToolPanel)panel).k();
                break;
            // Case 20 mirrors case 11, except the target for the tool id comes from the panel's
            // g() call.
            case 20:
                key = TextOptionCalls.updateAction;
                textPanel = (TextOptionToolPanel)panel;
                if (textPanel.isAttached()) {
                    textPanel.saveEndState();
                    textPanel.g().K("imgly_tool_text");
                    break;
                }
                break;
            case 21:
                key = TextOptionCalls.updateAction;
                ((TextOptionToolPanel)panel).h((HistoryState)((StateContext) event).getState(HistoryState.class));
                break;
            case 22:
                key = TextOptionCalls.updateAction;
                ((TextOptionToolPanel)panel).h((HistoryState)((StateContext) event).getState(HistoryState.class));
                break;
            case 23:
                key = TextOptionCalls.updateAction;
                ((TextOptionToolPanel)panel).h((HistoryState)((StateContext) event).getState(HistoryState.class));
                break;
            case 24:
                key = TextOptionCalls.updateAction;
                ((TextOptionToolPanel)panel).i();
                break;
            case 25:
                key = TextOptionCalls.updateAction;
                ((TextOptionToolPanel)panel).i();
                break;
            case 26:
                calls = CallRegistry4.synchronyCalls;
                ((TransformToolPanel)panel).g();
                break;
            case 27:
                calls = CallRegistry4.synchronyCalls;
                ((TransformToolPanel)panel).h();
                break;
            // Case 28 posts variant 0 for a horizontal flip and variant 1 for an aspect change;
            // both can be posted for one batch.
            case 28:
                calls = CallRegistry4.synchronyCalls;
                TransformToolPanel transformPanel = (TransformToolPanel)panel;
                state = (StateContext) event;
                if (state.containsEvent("TransformSettings.HORIZONTAL_FLIP")) {
                    ThreadUtils.runOnMainThread((Runnable)(new TransformPanelTask(transformPanel, 0)));
                }

                if (state.containsEvent("TransformSettings.ASPECT")) {
                    ThreadUtils.runOnMainThread((Runnable)(new TransformPanelTask(transformPanel, 1)));
                    break;
                }
                break;
            // Every unlisted id, negatives and ids above 28 included, lands here and treats the
            // panel as the video trim panel; a panel with no slider is skipped.
            default:
                calls = ActionRegistry.asyncActions;
                TrimSlider trimSlider = ((VideoTrimToolPanel)panel).k;
                if (trimSlider != null) {
                    trimSlider.q(false);
                }
        }

    }
}
