/*
 * Routes a state-change notification to one UI callback, chosen by the integer fixed at
 * construction, so one class serves as many distinct bindings. Each case casts the target object
 * to its expected panel, view holder or widget type. Some cases call the target directly,
 * sometimes with a state object fetched from the hub by class. Event-filtering cases instead check
 * which named events the hub holds and post a runnable to the main thread for each matching group.
 * The object must match the case's type, and the provider must be a StateEventHub wherever a case
 * casts it; otherwise a ClassCastException is thrown.
 */
package com.walletconnect;

import java.util.HashMap;

import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel;
import ly.img.android.pesdk.ui.viewholder.ColorViewHolder;
import ly.img.android.pesdk.ui.viewholder.ImageFilterViewHolder;
import ly.img.android.pesdk.ui.viewholder.OverlayViewHolder;
import ly.img.android.pesdk.ui.widgets.EditorRootView;
import ly.img.android.pesdk.ui.widgets.ImgLyTitleBar;
import ly.img.android.pesdk.ui.widgets.ProgressView;
import ly.img.android.pesdk.ui.widgets.ToolContainer;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ViewStateBinder implements InitCall {
    /**
     * Picks the case in onStateChanged. Values 0 to 28 select a specific case, and any other
     * value, negative included, falls into the default tool-stack case.
     */
    public final int classId;

    /**
     * No range check is done; the id is stored as given and never changes afterwards.
     */
    public ViewStateBinder(int n) {
        classId = n;
    }

    // Each id binds one state callback of a panel, view holder or widget.
    @Override
    public final void onStateChanged(StateProvider stateProvider, Object object, boolean bl) {
        // Ids are grouped by target type: 0 to 5 the video trim panel, 6 to 8 the color view
        // holder, 9 and 10 the image filter holder, 11 and 12 the overlay holder, 13 to 17 the
        // editor root, 18 to 21 the title bar, 22 to 27 the progress view, and 28 and default the
        // tool container.
        switch (this.classId) {
            // Ids 0, 1 and 2 all lead to the same panel call, and ids 3 and 4 share another.
            case 0:
                ((VideoTrimToolPanel) object).h();
                return;
            case 1:
                ((VideoTrimToolPanel) object).h();
                return;
            case 2:
                ((VideoTrimToolPanel) object).h();
                return;
            case 3:
                ((VideoTrimToolPanel) object).g();
                return;
            case 4:
                ((VideoTrimToolPanel) object).g();
                return;
            case 5:
                {
                    // Video start or stop posts runnable mode 0, and a presentation-time or trim
                    // start or end event posts mode 1. The checks are independent, so a hub
                    // holding events of both groups posts both, mode 0 first.
                    VideoTrimToolPanel panel = (VideoTrimToolPanel) object;
                    StateEventHub hub = (StateEventHub) stateProvider;
                    if (hub.containsEvent("VideoState.VIDEO_START") || hub.containsEvent("VideoState.VIDEO_STOP")) {
                        // The panel work is posted with runOnMainThread rather than run inline, so
                        // the panel is touched on the main thread whatever thread delivered this
                        // notification.
                        ThreadUtils.runOnMainThread(new TrimPanelRunnable(panel, 0));
                    }
                    if (hub.containsEvent("VideoState.PRESENTATION_TIME") || hub.containsEvent("TrimSettings.START_TIME")
                            || hub.containsEvent("TrimSettings.END_TIME")) {
                        ThreadUtils.runOnMainThread(new TrimPanelRunnable(panel, 1));
                    }
                    return;
                }
            case 6:
                {
                    HashMap hashMap = ColorViewCallbacks.a;
                    ((ColorViewHolder) object).onPositionChanged();
                    return;
                }
            case 7:
                {
                    HashMap hashMap = ColorViewCallbacks.a;
                    ((ColorViewHolder) object).onColorValueChanged();
                    return;
                }
            case 8:
                {
                    HashMap hashMap = ColorViewCallbacks.a;
                    // Position and smooth-color events are tested separately. A notification
                    // carrying both posts two runnables, position first.
                    ColorViewHolder holder = (ColorViewHolder) object;
                    StateEventHub hub = (StateEventHub) stateProvider;
                    if (hub.containsEvent("ColorPipetteState.POSITION")) {
                        ThreadUtils.runOnMainThread(new ColorViewRunnable(holder, 0));
                    }
                    if (hub.containsEvent("ColorPipetteState.SMOOTH_COLOR")) {
                        ThreadUtils.runOnMainThread(new ColorViewRunnable(holder, 1));
                    }
                    return;
                }
            // FilterSettings is fetched from the hub by its class at call time and handed to the
            // view holder.
            case 9:
                {
                    HashMap hashMap = FilterViewCallbacks.a;
                    ((ImageFilterViewHolder) object).onValueChanged((FilterSettings) ((StateEventHub) stateProvider).getState(FilterSettings.class));
                    return;
                }
            case 10:
                {
                    HashMap hashMap = FilterViewCallbacks.a;
                    ImageFilterViewHolder holder = (ImageFilterViewHolder) object;
                    StateEventHub hub = (StateEventHub) stateProvider;
                    // StateTask mode 19 receives both the holder and the hub, and it is posted
                    // only when an intensity event is present. Any other filter event does nothing
                    // here.
                    if (hub.containsEvent("FilterSettings.INTENSITY")) {
                        ThreadUtils.runOnMainThread(new StateTask(19, holder, hub));
                    }
                    return;
                }
            case 11:
                {
                    // The overlay case mirrors the filter case, with OverlaySettings fetched from
                    // the hub by class.
                    HashMap hashMap = OverlayViewCallbacks.a;
                    ((OverlayViewHolder) object).onValueChanged((OverlaySettings) ((StateEventHub) stateProvider).getState(OverlaySettings.class));
                    return;
                }
            case 12:
                {
                    HashMap hashMap = OverlayViewCallbacks.a;
                    OverlayViewHolder holder = (OverlayViewHolder) object;
                    StateEventHub hub = (StateEventHub) stateProvider;
                    // StateTask mode 20 is posted only for an overlay intensity event and receives
                    // the holder and the hub.
                    if (hub.containsEvent("OverlaySettings.INTENSITY")) {
                        ThreadUtils.runOnMainThread(new StateTask(20, holder, hub));
                    }
                    return;
                }
            // The root view is enabled exactly when the read flag is false. Ids 13 and 14 read
            // isBusy, while ids 15 and 16 read the q flag instead.
            case 13:
                {
                    HashMap hashMap = ProgressStateCalls.a;
                    ((EditorRootView) object).setEnabled(!((ProgressState) ((StateEventHub) stateProvider).getState(ProgressState.class)).isBusy.get());
                    return;
                }
            case 14:
                {
                    HashMap hashMap = ProgressStateCalls.a;
                    ((EditorRootView) object).setEnabled(!((ProgressState) ((StateEventHub) stateProvider).getState(ProgressState.class)).isBusy.get());
                    return;
                }
            case 15:
                {
                    HashMap hashMap = ProgressStateCalls.a;
                    ((EditorRootView) object).setEnabled(!((ProgressState) ((StateEventHub) stateProvider).getState(ProgressState.class)).q.get());
                    return;
                }
            case 16:
                {
                    HashMap hashMap = ProgressStateCalls.a;
                    ((EditorRootView) object).setEnabled(!((ProgressState) ((StateEventHub) stateProvider).getState(ProgressState.class)).q.get());
                    return;
                }
            case 17:
                {
                    HashMap hashMap = ProgressStateCalls.a;
                    EditorRootView view = (EditorRootView) object;
                    StateEventHub hub = (StateEventHub) stateProvider;
                    // Export events post EditorRootRunnable mode 0 and loading events post mode 1.
                    // Each runnable receives the hub, and both can be posted from one
                    // notification.
                    if (hub.containsEvent("ProgressState.EXPORT_START") || hub.containsEvent("ProgressState.EXPORT_FINISH")) {
                        ThreadUtils.runOnMainThread(new EditorRootRunnable(view, hub, 0));
                    }
                    if (hub.containsEvent("ProgressState.LOADING_START") || hub.containsEvent("ProgressState.LOADING_FINISH")) {
                        ThreadUtils.runOnMainThread(new EditorRootRunnable(view, hub, 1));
                    }
                    return;
                }
            // Id 18 calls c on the title bar, while ids 19 and 20 both call d.
            case 18:
                {
                    HashMap hashMap = UiStateCallbacks.a;
                    ((ImgLyTitleBar) object).c();
                    return;
                }
            case 19:
                {
                    HashMap hashMap = UiStateCallbacks.a;
                    ((ImgLyTitleBar) object).d();
                    return;
                }
            case 20:
                {
                    HashMap hashMap = UiStateCallbacks.a;
                    ((ImgLyTitleBar) object).d();
                    return;
                }
            case 21:
                {
                    HashMap hashMap = UiStateCallbacks.a;
                    ImgLyTitleBar bar = (ImgLyTitleBar) object;
                    StateEventHub hub = (StateEventHub) stateProvider;
                    // Entering a tool posts mode 0. Leaving one, plain or with revert, posts mode
                    // 1.
                    if (hub.containsEvent("UiStateMenu.ENTER_TOOL")) {
                        ThreadUtils.runOnMainThread(new TitleBarRunnable(bar, 0));
                    }
                    if (hub.containsEvent("UiStateMenu.LEAVE_TOOL") || hub.containsEvent("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
                        ThreadUtils.runOnMainThread(new TitleBarRunnable(bar, 1));
                    }
                    return;
                }
            // Ids 22, 24, 25 and 26 all call d with the progress state, and only id 23 calls c.
            case 22:
                {
                    HashMap hashMap = ProgressViewCallbacks.a;
                    ((ProgressView) object).d((ProgressState) ((StateEventHub) stateProvider).getState(ProgressState.class));
                    return;
                }
            case 23:
                {
                    HashMap hashMap = ProgressViewCallbacks.a;
                    ((ProgressView) object).c((ProgressState) ((StateEventHub) stateProvider).getState(ProgressState.class));
                    return;
                }
            case 24:
                {
                    HashMap hashMap = ProgressViewCallbacks.a;
                    ((ProgressView) object).d((ProgressState) ((StateEventHub) stateProvider).getState(ProgressState.class));
                    return;
                }
            case 25:
                {
                    HashMap hashMap = ProgressViewCallbacks.a;
                    ((ProgressView) object).d((ProgressState) ((StateEventHub) stateProvider).getState(ProgressState.class));
                    return;
                }
            case 26:
                {
                    HashMap hashMap = ProgressViewCallbacks.a;
                    ((ProgressView) object).d((ProgressState) ((StateEventHub) stateProvider).getState(ProgressState.class));
                    return;
                }
            case 27:
                {
                    HashMap hashMap = ProgressViewCallbacks.a;
                    ProgressView view = (ProgressView) object;
                    StateEventHub hub = (StateEventHub) stateProvider;
                    // Any export or loading start or finish posts mode 0, and export progress
                    // posts mode 1. A hub holding both kinds of event gets two runnables, mode 0
                    // first.
                    if (hub.containsEvent("ProgressState.EXPORT_START") || hub.containsEvent("ProgressState.EXPORT_FINISH")
                            || hub.containsEvent("ProgressState.LOADING_START") || hub.containsEvent("ProgressState.LOADING_FINISH")) {
                        ThreadUtils.runOnMainThread(new ProgressViewRunnable(view, hub, 0));
                    }
                    if (hub.containsEvent("ProgressState.EXPORT_PROGRESS")) {
                        ThreadUtils.runOnMainThread(new ProgressViewRunnable(view, hub, 1));
                    }
                    return;
                }
            case 28:
                {
                    HashMap hashMap = ToolContainerCallbacks.a;
                    ToolContainer container = (ToolContainer) object;
                    // The container is refreshed from UiStateMenu only when the boolean argument
                    // is false; when it is true, this case does nothing.
                    if (!bl) {
                        container.c((UiStateMenu) ((StateEventHub) stateProvider).getState(UiStateMenu.class));
                    }
                    return;
                }
            // Every id not matched above lands here. An out-of-range id is therefore treated as a
            // tool-stack binding, and object must be a ToolContainer.
            default:
                {
                    HashMap hashMap = ToolContainerCallbacks.a;
                    ToolContainer container = (ToolContainer) object;
                    StateEventHub hub = (StateEventHub) stateProvider;
                    // StateTask mode 21 is posted with the container and the hub only when the
                    // tool stack has changed.
                    if (hub.containsEvent("UiStateMenu.TOOL_STACK_CHANGED")) {
                        ThreadUtils.runOnMainThread(new StateTask(21, container, hub));
                    }
                    return;
                }
        }
    }
}
