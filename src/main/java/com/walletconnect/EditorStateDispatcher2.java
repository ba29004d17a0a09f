/*
 * Routes editor state callbacks to their targets. Each instance is fixed to one callId, and
 * dispatch casts the target object and the context to the types that id expects, then invokes the
 * matching handler. Most handled types get one id that acts unconditionally and another that acts
 * only when the StateContext reports particular event names. Some handlers run inline on the
 * dispatching thread, others are posted to the main thread through ThreadUtils, and a few
 * reschedule their target through StateContext.scheduleCall with the value 30. No branch reads the
 * synchronous flag.
 */
package com.walletconnect;

import java.util.HashMap;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.SmartStickerConfig;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class EditorStateDispatcher2 implements CallHandler {
    /**
     * Selects the branch in dispatch and never changes after construction; values outside 0 to 28
     * fall through to the default branch, which treats the target as a VideoState.
     */
    public final int callId;

    public EditorStateDispatcher2(int callId) {
        this.callId = callId;
    }

    /**
     * Callers must pair each callId with a target of the type its branch casts to. Branches that
     * read events or models also need a context that is a StateContext; a mismatch throws
     * ClassCastException at the cast.
     */
    @Override
    public final void dispatch(CallContext callContext, Object obj, boolean synchronous) {
        // The unused call table reads only make sure the owning class is initialized.
        switch (this.callId) {
            // Id 0 posts a UI invalidation on the layer with no event check.
            case 0:
                ((ly.img.android.pesdk.backend.layer.f) obj).postInvalidateUi();
                return;
            // The three event checks are independent, so one dispatch may run any combination of
            // them. The transformation update happens inline, while aspect and rotation changes
            // are handed to the main thread as LayerUpdateTask 0 and 1.
            case 1: {
                ly.img.android.pesdk.backend.layer.f layer = (ly.img.android.pesdk.backend.layer.f) obj;
                StateContext stateContext = (StateContext) callContext;
                if (stateContext.hasEvent("EditorShowState.TRANSFORMATION")) {
                    layer.a((EditorShowState) stateContext.getStateModel(EditorShowState.class));
                }
                if (stateContext.hasEvent("TransformSettings.ASPECT")) {
                    ThreadUtils.runOnMainThread(new LayerUpdateTask(layer, 0));
                }
                if (stateContext.hasEvent("TransformSettings.ROTATION")) {
                    ThreadUtils.runOnMainThread(new LayerUpdateTask(layer, 1));
                }
                return;
            }
            // Id 2 always passes the current EditorShowState. Id 3 below reacts only to
            // EditorShowState.TRANSFORMATION, and then defers to the main thread through StateTask
            // 8 instead of calling inline.
            case 2: {
                HashMap calls = BaseLayerCalls.synchronyCalls;
                ((ly.img.android.pesdk.backend.layer.base.a) obj).onWorldTransformationChanged((EditorShowState) ((StateContext) callContext).getStateModel(EditorShowState.class));
                return;
            }
            case 3: {
                HashMap calls = BaseLayerCalls.synchronyCalls;
                ly.img.android.pesdk.backend.layer.base.a glLayer = (ly.img.android.pesdk.backend.layer.base.a) obj;
                StateContext stateContext = (StateContext) callContext;
                if (stateContext.hasEvent("EditorShowState.TRANSFORMATION")) {
                    ThreadUtils.runOnMainThread(new StateTask(8, glLayer, stateContext));
                }
                return;
            }
            case 4: {
                HashMap calls = TransformationObserverCalls.synchronyCalls;
                ((TransformationObserver) obj).updateTransformation((EditorShowState) ((StateContext) callContext).getStateModel(EditorShowState.class));
                return;
            }
            // Makes the same call as id 4, but only when EditorShowState.TRANSFORMATION is
            // reported, and it runs inline on the dispatching thread rather than being posted.
            case 5: {
                HashMap calls = TransformationObserverCalls.synchronyCalls;
                TransformationObserver observer = (TransformationObserver) obj;
                StateContext stateContext = (StateContext) callContext;
                if (stateContext.hasEvent("EditorShowState.TRANSFORMATION")) {
                    observer.updateTransformation((EditorShowState) stateContext.getStateModel(EditorShowState.class));
                }
                return;
            }
            // Id 6 does no work now. It reschedules this EditorShowState through scheduleCall with
            // the value 30 and the EditorShowStateCalls table, the same step id 11 takes after a
            // reverted transform.
            case 6: {
                CallTable calls = EditorShowStateCalls.synchronyCalls;
                EditorShowState editorShowState = (EditorShowState) obj;
                CallTable delayedCalls = EditorShowStateCalls.synchronyCalls;
                ((StateContext) callContext).scheduleCall(30, editorShowState, delayedCalls);
                return;
            }
            // Ids 7 and 8 run identical code, as do ids 9 and 10. Each fetches its model from the
            // context at call time, so it sees the current state rather than a captured one.
            case 7: {
                CallTable calls = EditorShowStateCalls.synchronyCalls;
                ((EditorShowState) obj).L((TransformSettings) ((StateContext) callContext).getStateModel(TransformSettings.class));
                return;
            }
            case 8: {
                CallTable calls = EditorShowStateCalls.synchronyCalls;
                ((EditorShowState) obj).L((TransformSettings) ((StateContext) callContext).getStateModel(TransformSettings.class));
                return;
            }
            case 9: {
                CallTable calls = EditorShowStateCalls.synchronyCalls;
                ((EditorShowState) obj).F((LoadState) ((StateContext) callContext).getStateModel(LoadState.class));
                return;
            }
            case 10: {
                CallTable calls = EditorShowStateCalls.synchronyCalls;
                ((EditorShowState) obj).F((LoadState) ((StateContext) callContext).getStateModel(LoadState.class));
                return;
            }
            // Runs three independent checks, and a single dispatch may do all three. A rotation or
            // horizontal flip posts StateTask 9 to the main thread. A size change or new source
            // info calls F inline with LoadState. TransformSettings.STATE_REVERTED reschedules the
            // state as id 6 does.
            case 11: {
                CallTable calls = EditorShowStateCalls.synchronyCalls;
                EditorShowState editorShowState = (EditorShowState) obj;
                StateContext stateContext = (StateContext) callContext;
                if (stateContext.hasEvent("TransformSettings.ROTATION") || stateContext.hasEvent("TransformSettings.HORIZONTAL_FLIP")) {
                    ThreadUtils.runOnMainThread(new StateTask(9, editorShowState, stateContext));
                }
                if (stateContext.hasEvent("EditorShowState.CHANGE_SIZE") || stateContext.hasEvent("LoadState.SOURCE_INFO")) {
                    editorShowState.F((LoadState) stateContext.getStateModel(LoadState.class));
                }
                if (stateContext.hasEvent("TransformSettings.STATE_REVERTED")) {
                    stateContext.scheduleCall(30, editorShowState, EditorShowStateCalls.synchronyCalls);
                }
                return;
            }
            // Id 12 always passes both TransformSettings and AssetConfig to FrameSettings; id 13
            // does the same only when TransformSettings.ASPECT is reported.
            case 12: {
                HashMap calls = FrameSettingsCalls.synchronyCalls;
                FrameSettings frameSettings = (FrameSettings) obj;
                StateContext stateContext = (StateContext) callContext;
                frameSettings.Y((TransformSettings) stateContext.getStateModel(TransformSettings.class), (AssetConfig) stateContext.getStateModel(AssetConfig.class));
                return;
            }
            case 13: {
                HashMap calls = FrameSettingsCalls.synchronyCalls;
                FrameSettings frameSettings = (FrameSettings) obj;
                StateContext stateContext = (StateContext) callContext;
                if (stateContext.hasEvent("TransformSettings.ASPECT")) {
                    frameSettings.Y((TransformSettings) stateContext.getStateModel(TransformSettings.class), (AssetConfig) stateContext.getStateModel(AssetConfig.class));
                }
                return;
            }
            // Id 14 calls inline with no check; id 15 acts only on LoadSettings.SOURCE and then
            // posts CameraTask 4 to the main thread.
            case 14: {
                HashMap calls = HistoryStateCalls.synchronyCalls;
                ((HistoryState) obj).O();
                return;
            }
            case 15: {
                HashMap calls = HistoryStateCalls.synchronyCalls;
                HistoryState historyState = (HistoryState) obj;
                if (((StateContext) callContext).hasEvent("LoadSettings.SOURCE")) {
                    ThreadUtils.runOnMainThread(new CameraTask(historyState, 4));
                }
                return;
            }
            // Id 16 always passes the current EditorShowState; id 17 reacts only to
            // EditorShowState.IMAGE_RECT and defers to the main thread through StateTask 10.
            case 16: {
                HashMap calls = LayerListSettingsCalls.synchronyCalls;
                ((LayerListSettings) obj).R((EditorShowState) ((StateContext) callContext).getStateModel(EditorShowState.class));
                return;
            }
            case 17: {
                HashMap calls = LayerListSettingsCalls.synchronyCalls;
                LayerListSettings layerListSettings = (LayerListSettings) obj;
                StateContext stateContext = (StateContext) callContext;
                if (stateContext.hasEvent("EditorShowState.IMAGE_RECT")) {
                    ThreadUtils.runOnMainThread(new StateTask(10, layerListSettings, stateContext));
                }
                return;
            }
            // Ids 18 and 19 are identical; id 20 makes the same call only when the context reports
            // EditorShowState.IS_READY or LoadSettings.SOURCE.
            case 18: {
                HashMap calls = EditorLoadCalls.synchronyCalls;
                ((LoadState) obj).B((EditorShowState) ((StateContext) callContext).getStateModel(EditorShowState.class));
                return;
            }
            case 19: {
                HashMap calls = EditorLoadCalls.synchronyCalls;
                ((LoadState) obj).B((EditorShowState) ((StateContext) callContext).getStateModel(EditorShowState.class));
                return;
            }
            case 20: {
                HashMap calls = EditorLoadCalls.synchronyCalls;
                LoadState loadState = (LoadState) obj;
                StateContext stateContext = (StateContext) callContext;
                if (stateContext.hasEvent("EditorShowState.IS_READY") || stateContext.hasEvent("LoadSettings.SOURCE")) {
                    loadState.B((EditorShowState) stateContext.getStateModel(EditorShowState.class));
                }
                return;
            }
            // Id 21 calls H unconditionally; id 22 calls it only on
            // SmartStickerConfig.WEATHER_PROVIDER_UPDATE.
            case 21: {
                HashMap calls = SmartStickerConfigCalls.synchronyCalls;
                ((SmartStickerConfig) obj).H();
                return;
            }
            case 22: {
                HashMap calls = SmartStickerConfigCalls.synchronyCalls;
                SmartStickerConfig smartStickerConfig = (SmartStickerConfig) obj;
                if (((StateContext) callContext).hasEvent("SmartStickerConfig.WEATHER_PROVIDER_UPDATE")) {
                    smartStickerConfig.H();
                }
                return;
            }
            // Id 23 passes LoadState inline; id 24 waits for LoadState.SOURCE_INFO and then posts
            // StateTask 11 to the main thread.
            case 23: {
                HashMap calls = TransformSettingsCalls.synchronyCalls;
                ((TransformSettings) obj).o0((LoadState) ((StateContext) callContext).getStateModel(LoadState.class));
                return;
            }
            case 24: {
                HashMap calls = TransformSettingsCalls.synchronyCalls;
                TransformSettings transformSettings = (TransformSettings) obj;
                StateContext stateContext = (StateContext) callContext;
                if (stateContext.hasEvent("LoadState.SOURCE_INFO")) {
                    ThreadUtils.runOnMainThread(new StateTask(11, transformSettings, stateContext));
                }
                return;
            }
            // Ids 25 and 26 each do one thing unconditionally. Id 27 sets the same field as id 25
            // on LoadSettings.SOURCE, and separately posts CameraTask 5 to the main thread on
            // LoadState.SOURCE_INFO.
            case 25: {
                HashMap calls = VideoCompositionSettingsCalls.synchronyCalls;
                ((VideoCompositionSettings) obj).S = true;
                return;
            }
            case 26: {
                HashMap calls = VideoCompositionSettingsCalls.synchronyCalls;
                ((VideoCompositionSettings) obj).N();
                return;
            }
            case 27: {
                HashMap calls = VideoCompositionSettingsCalls.synchronyCalls;
                VideoCompositionSettings videoCompositionSettings = (VideoCompositionSettings) obj;
                StateContext stateContext = (StateContext) callContext;
                if (stateContext.hasEvent("LoadSettings.SOURCE")) {
                    videoCompositionSettings.S = true;
                }
                if (stateContext.hasEvent("LoadState.SOURCE_INFO")) {
                    ThreadUtils.runOnMainThread(new CameraTask(videoCompositionSettings, 5));
                }
                return;
            }
            // The static K runs before B is set. x is cleared and VideoState.PRESENTATION_TIME is
            // dispatched only when x was nonzero, so a repeated call with x already 0 fires no
            // event.
            case 28: {
                HashMap calls = VideoStateCalls.synchronyCalls;
                VideoState videoState = (VideoState) obj;
                VideoState.K(videoState);
                videoState.B = true;
                if (videoState.x != 0L) {
                    videoState.x = 0L;
                    videoState.dispatchEvent("VideoState.PRESENTATION_TIME", false);
                }
                return;
            }
            // Every id outside 0 to 28 lands here, negatives included.
            default: {
                HashMap calls = VideoStateCalls.synchronyCalls;
                ((VideoState) obj).z();
                return;
            }
        }
    }
}
