/*
 * Routes a state-change callback to one editor reaction chosen by the typeIndex fixed at
 * construction. Each case casts obj to the type its index expects: VideoState for 0–5,
 * GlFilterOperation 6–8, RoxAdjustOperation 9–10, RoxBackgroundRemoveOperation 11–15,
 * RoxClarityOperation 16–17, RoxCropMaskOperation 18–20, RoxFilterOperation 21–23,
 * RoxFocusOperation 24–28 and RoxLayerCombineOperation for any other index. Each case either acts
 * unconditionally or only when stateProvider, cast to StateEventHub, holds one of the named
 * events. A wrong obj type, or a provider that is not a hub in a checking case, fails with
 * ClassCastException.
 */
package com.walletconnect;

import java.util.HashMap;

import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.operator.preview.GlFilterOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxAdjustOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxBackgroundRemoveOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxClarityOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxCropMaskOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxFilterOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxFocusOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation;

public final class OperationDirtyListener implements CallHandler {
    /**
     * Set once by the creator; values outside 0..28, negative ones included, fall to the default
     * case.
     */
    public final int typeIndex;

    public OperationDirtyListener(int i) {
        this.typeIndex = i;
    }

    /**
     * Each case ends in a return and none falls through, so one call runs exactly one index's
     * reaction.
     */
    @Override
    public final void invoke(StateProvider stateProvider, Object obj, boolean flag) {
        HashMap map;
        switch (this.typeIndex) {
            // Cases 0 to 4 share one body: they call A() on the VideoState whatever events the
            // provider holds.
            case 0:
                ((VideoState) obj).A();
                return;
            case 1:
                ((VideoState) obj).A();
                return;
            case 2:
                ((VideoState) obj).A();
                return;
            case 3:
                ((VideoState) obj).A();
                return;
            case 4:
                ((VideoState) obj).A();
                return;
            case 5:
                // Case 5 checks three independent event groups in turn, so one call may run z(),
                // A() and the export steps together.
                VideoState videoState = (VideoState) obj;
                StateEventHub stateEventHub = (StateEventHub) stateProvider;
                // z() runs only when LoadSettings.SOURCE is among the events.
                if (stateEventHub.containsEvent("LoadSettings.SOURCE")) {
                    videoState.z();
                }
                // Any trim bound change or new LoadState.SOURCE_INFO calls A().
                if (stateEventHub.containsEvent("TrimSettings.START_TIME") || stateEventHub.containsEvent("TrimSettings.END_TIME") || stateEventHub.containsEvent("TrimSettings.MIN_TIME") || stateEventHub.containsEvent("TrimSettings.MAX_TIME") || stateEventHub.containsEvent("LoadState.SOURCE_INFO")) {
                    videoState.A();
                }
                if (stateEventHub.containsEvent("EditorSaveState.EXPORT_START")) {
                    // On export start, K is applied and B set to true before x is examined.
                    VideoState.K(videoState);
                    videoState.B = true;
                    // x is reset to 0 and VideoState.PRESENTATION_TIME dispatched only when x was
                    // nonzero, so an x already at 0 raises no event.
                    if (videoState.x != 0L) {
                        videoState.x = 0L;
                        videoState.dispatchEvent("VideoState.PRESENTATION_TIME", false);
                        return;
                    }
                    return;
                }
                return;
            // Cases 6 and 7 flag the GL filter operation dirty unconditionally; case 8 only for
            // filter choice or intensity events.
            case 6:
                map = GlFilterCallTable.synchronyCalls;
                ((GlFilterOperation) obj).flagAsDirty();
                return;
            case 7:
                map = GlFilterCallTable.synchronyCalls;
                ((GlFilterOperation) obj).flagAsDirty();
                return;
            case 8:
                map = GlFilterCallTable.synchronyCalls;
                GlFilterOperation glFilterOperation = (GlFilterOperation) obj;
                StateEventHub stateEventHub2 = (StateEventHub) stateProvider;
                if (stateEventHub2.containsEvent("FilterSettings.FILTER") || stateEventHub2.containsEvent("FilterSettings.INTENSITY")) {
                    glFilterOperation.flagAsDirty();
                    return;
                }
                return;
            // Case 9 always flags the adjust operation; case 10 only on
            // ColorAdjustmentSettings.PREVIEW_DIRTY.
            case 9:
                map = AdjustCallTable.synchronyCalls;
                ((RoxAdjustOperation) obj).flagAsDirty();
                return;
            case 10:
                map = AdjustCallTable.synchronyCalls;
                RoxAdjustOperation roxAdjustOperation = (RoxAdjustOperation) obj;
                if (((StateEventHub) stateProvider).containsEvent("ColorAdjustmentSettings.PREVIEW_DIRTY")) {
                    roxAdjustOperation.flagAsDirty();
                    return;
                }
                return;
            // Cases 11, 12 and 14 flag the background removal operation dirty unconditionally.
            case 11:
                ActionKey actionKey = CallRegistry.callbackFactory;
                ((RoxBackgroundRemoveOperation) obj).flagAsDirty();
                return;
            case 12:
                ActionKey actionKey2 = CallRegistry.callbackFactory;
                ((RoxBackgroundRemoveOperation) obj).flagAsDirty();
                return;
            // Case 13 flags nothing; it asks the hub to schedule a callback for the operation,
            // passing 100 and the shared CallRegistry.callbackFactory key.
            case 13:
                ActionKey actionKey3 = CallRegistry.callbackFactory;
                RoxBackgroundRemoveOperation roxBackgroundRemoveOperation = (RoxBackgroundRemoveOperation) obj;
                ActionKey actionKey4 = CallRegistry.callbackFactory;
                ((StateEventHub) stateProvider).scheduleCallback(100, roxBackgroundRemoveOperation, actionKey4);
                return;
            case 14:
                ActionKey actionKey5 = CallRegistry.callbackFactory;
                ((RoxBackgroundRemoveOperation) obj).flagAsDirty();
                return;
            // Case 15 checks both conditions independently: a removal, crop or support change
            // flags dirty, and a preloaded source also schedules the same callback as case 13.
            case 15:
                ActionKey actionKey6 = CallRegistry.callbackFactory;
                RoxBackgroundRemoveOperation roxBackgroundRemoveOperation2 = (RoxBackgroundRemoveOperation) obj;
                StateEventHub stateEventHub3 = (StateEventHub) stateProvider;
                if (stateEventHub3.containsEvent("BackgroundRemovalSettings.REMOVE_BACKGROUND") || stateEventHub3.containsEvent("TransformSettings.CROP_RECT") || stateEventHub3.containsEvent("BackgroundRemovalState.IS_SUPPORTED")) {
                    roxBackgroundRemoveOperation2.flagAsDirty();
                }
                if (stateEventHub3.containsEvent("LoadState.SOURCE_PRELOADED")) {
                    ActionKey actionKey7 = CallRegistry.callbackFactory;
                    stateEventHub3.scheduleCallback(100, roxBackgroundRemoveOperation2, actionKey7);
                    return;
                }
                return;
            // Case 16 always flags clarity; case 17 only when ColorAdjustmentSettings.CLARITY is
            // among the events.
            case 16:
                map = ClarityCallTable.synchronyCalls;
                ((RoxClarityOperation) obj).flagAsDirty();
                return;
            case 17:
                map = ClarityCallTable.synchronyCalls;
                RoxClarityOperation roxClarityOperation = (RoxClarityOperation) obj;
                if (((StateEventHub) stateProvider).containsEvent("ColorAdjustmentSettings.CLARITY")) {
                    roxClarityOperation.flagAsDirty();
                    return;
                }
                return;
            // Cases 18 and 19 flag the crop mask unconditionally; case 20 only on an aspect change
            // or ProgressState.EXPORT_START, which is a different event from the EditorSaveState
            // one in case 5.
            case 18:
                map = CropMaskCallTable.synchronyCalls;
                ((RoxCropMaskOperation) obj).flagAsDirty();
                return;
            case 19:
                map = CropMaskCallTable.synchronyCalls;
                ((RoxCropMaskOperation) obj).flagAsDirty();
                return;
            case 20:
                map = CropMaskCallTable.synchronyCalls;
                RoxCropMaskOperation roxCropMaskOperation = (RoxCropMaskOperation) obj;
                StateEventHub stateEventHub4 = (StateEventHub) stateProvider;
                if (stateEventHub4.containsEvent("TransformSettings.ASPECT") || stateEventHub4.containsEvent("ProgressState.EXPORT_START")) {
                    roxCropMaskOperation.flagAsDirty();
                    return;
                }
                return;
            // Filter cases mirror 6–8: 21 and 22 flag unconditionally, 23 only for filter or
            // intensity events.
            case 21:
                map = FilterCallTable.synchronyCalls;
                ((RoxFilterOperation) obj).flagAsDirty();
                return;
            case 22:
                map = FilterCallTable.synchronyCalls;
                ((RoxFilterOperation) obj).flagAsDirty();
                return;
            case 23:
                map = FilterCallTable.synchronyCalls;
                RoxFilterOperation roxFilterOperation = (RoxFilterOperation) obj;
                StateEventHub stateEventHub5 = (StateEventHub) stateProvider;
                if (stateEventHub5.containsEvent("FilterSettings.FILTER") || stateEventHub5.containsEvent("FilterSettings.INTENSITY")) {
                    roxFilterOperation.flagAsDirty();
                    return;
                }
                return;
            // Cases 24 to 27 flag focus unconditionally; case 28 only when radius, intensity,
            // position or mode is among the events.
            case 24:
                map = FocusCallTable.synchronyCalls;
                ((RoxFocusOperation) obj).flagAsDirty();
                return;
            case 25:
                map = FocusCallTable.synchronyCalls;
                ((RoxFocusOperation) obj).flagAsDirty();
                return;
            case 26:
                map = FocusCallTable.synchronyCalls;
                ((RoxFocusOperation) obj).flagAsDirty();
                return;
            case 27:
                map = FocusCallTable.synchronyCalls;
                ((RoxFocusOperation) obj).flagAsDirty();
                return;
            case 28:
                map = FocusCallTable.synchronyCalls;
                RoxFocusOperation roxFocusOperation = (RoxFocusOperation) obj;
                StateEventHub stateEventHub6 = (StateEventHub) stateProvider;
                if (stateEventHub6.containsEvent("FocusSettings.GRADIENT_RADIUS") || stateEventHub6.containsEvent("FocusSettings.INTENSITY") || stateEventHub6.containsEvent("FocusSettings.POSITION") || stateEventHub6.containsEvent("FocusSettings.MODE")) {
                    roxFocusOperation.flagAsDirty();
                    return;
                }
                return;
            // Every index not listed above lands here and casts obj to RoxLayerCombineOperation.
            default:
                map = HistoryCallTable.synchronyCalls;
                ((RoxLayerCombineOperation) obj).flagAsDirty();
                return;
        }
    }
}
