/*
 * Runs one of many editor reactions chosen by a fixed index. Each case casts the target to the
 * operation or view it was built for, then flags it dirty, resets fields, or schedules a callback.
 * Some cases act unconditionally. Others first check the state, cast to StateEventHub, for named
 * events such as "TransformSettings.TRANSFORMATION", and two skip their work when
 * executeImmediately is true. The index is set once in the constructor, so an instance always
 * takes the same branch. A target of the wrong type fails with ClassCastException at the cast.
 */
package com.walletconnect;

import java.util.HashMap;

import ly.img.android.pesdk.backend.decoder.VideoSource;
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxScreenOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxSharpnessOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxWatermarkOperation;

public final class DirtyCallHandler implements CallHandler {
    /**
     * Selects the branch in invoke. Values 0 to 28 have their own case, and any other value runs
     * the default branch, which expects an EditorPreviewView target.
     */
    public final int callIndex;

    /**
     * Stores the index without checking its range, so an unexpected value quietly reaches the
     * default case.
     */
    public DirtyCallHandler(int i) {
        this.callIndex = i;
    }

    /**
     * The state argument is read only in the cases that cast it to StateEventHub, and
     * executeImmediately only in cases 5 and 28.
     */
    @Override // com.walletconnect.CallHandler
    public final void invoke(StateProvider state, Object target, boolean executeImmediately) {
        switch (this.callIndex) {
            // Cases 0 to 3 behave identically: each marks the layer-combine operation dirty with
            // no condition.
            case 0:
                RoxLayerCombineOperation operation = (RoxLayerCombineOperation) target;
                operation.flagAsDirty();
                return;
            case 1:
                RoxLayerCombineOperation operation2 = (RoxLayerCombineOperation) target;
                operation2.flagAsDirty();
                return;
            case 2:
                RoxLayerCombineOperation operation3 = (RoxLayerCombineOperation) target;
                operation3.flagAsDirty();
                return;
            case 3:
                RoxLayerCombineOperation operation4 = (RoxLayerCombineOperation) target;
                operation4.flagAsDirty();
                return;
            case 4:
                RoxLayerCombineOperation operation5 = (RoxLayerCombineOperation) target;
                StateEventHub stateHub = (StateEventHub) state;
                // Any one of these five events is enough to flag the operation; with none present
                // the call returns with no change.
                if (stateHub.containsEvent("EditorShowState.CANVAS_MODE") || stateHub.containsEvent("HistoryState.HISTORY_CREATED") || stateHub.containsEvent("LayerListSettings.LAYER_LIST") || stateHub.containsEvent("LayerListSettings.PREVIEW_DIRTY") || stateHub.containsEvent("TransformSettings.TRANSFORMATION")) {
                    operation5.flagAsDirty();
                    return;
                }
                return;
            case 5:
                HashMap loadCalls = LoadOperationCallRegistry.synchronyCalls;
                RoxLoadOperation operation6 = (RoxLoadOperation) target;
                // An immediate invocation returns early, so b() runs only on a deferred call.
                if (executeImmediately) {
                    return;
                }
                operation6.b();
                return;
            case 6:
                HashMap loadCalls2 = LoadOperationCallRegistry.synchronyCalls;
                RoxLoadOperation operation7 = (RoxLoadOperation) target;
                return;
            case 7:
                HashMap screenCalls = ScreenOperationCallRegistry.synchronyCalls;
                RoxScreenOperation operation8 = (RoxScreenOperation) target;
                operation8.flagAsDirty();
                return;
            case 8:
                HashMap screenCalls2 = ScreenOperationCallRegistry.synchronyCalls;
                RoxScreenOperation operation9 = (RoxScreenOperation) target;
                StateEventHub stateHub2 = (StateEventHub) state;
                // Only the EditorShowState preview-dirty event marks the screen operation dirty.
                if (stateHub2.containsEvent("EditorShowState.PREVIEW_DIRTY")) {
                    operation9.flagAsDirty();
                    return;
                }
                return;
            case 9:
                HashMap sharpnessCalls = SharpnessOperationCallRegistry.synchronyCalls;
                RoxSharpnessOperation operation10 = (RoxSharpnessOperation) target;
                operation10.flagAsDirty();
                return;
            case 10:
                HashMap sharpnessCalls2 = SharpnessOperationCallRegistry.synchronyCalls;
                RoxSharpnessOperation operation11 = (RoxSharpnessOperation) target;
                StateEventHub stateHub3 = (StateEventHub) state;
                // Reacts only when the sharpness adjustment event is present.
                if (stateHub3.containsEvent("ColorAdjustmentSettings.SHARPNESS")) {
                    operation11.flagAsDirty();
                    return;
                }
                return;
            case 11:
                DelayedCall delayedCall = VideoCompositionCallRegistry.delayedCall;
                RoxVideoCompositionOperation operation12 = (RoxVideoCompositionOperation) target;
                // Returns early unless A is true and i() is false. Otherwise it assigns the
                // sourceTexture read from a second b() call to the texture from the first call,
                // updates its source, and calls j(false).
                if (!operation12.A || operation12.i()) {
                    return;
                }
                VideoCompositionTexture currentVideoTexture = operation12.b();
                SelectedVideo selectedVideo = operation12.b().sourceTexture;
                currentVideoTexture.sourceTexture = selectedVideo;
                // setSource is skipped when no video is selected, but sourceTexture is still set
                // to null and j(false) still runs.
                if (selectedVideo != null) {
                    currentVideoTexture.setSource(selectedVideo.getSource());
                }
                operation12.j(false);
                return;
            case 12:
                DelayedCall delayedCall2 = VideoCompositionCallRegistry.delayedCall;
                RoxVideoCompositionOperation operation13 = (RoxVideoCompositionOperation) target;
                // j(true) runs before the guard, so it happens even on an early return; h().B(0L)
                // follows only when A is true and i() is false.
                operation13.j(true);
                if (!operation13.A || operation13.i()) {
                    return;
                }
                operation13.h().B(0L);
                return;
            case 13:
                DelayedCall delayedCall3 = VideoCompositionCallRegistry.delayedCall;
                RoxVideoCompositionOperation operation14 = (RoxVideoCompositionOperation) target;
                StateEventHub stateHub4 = (StateEventHub) state;
                // Clears H only when the load source changed; other events leave it as is.
                if (stateHub4.containsEvent("LoadSettings.SOURCE")) {
                    operation14.H = false;
                    return;
                }
                return;
            case 14:
                DelayedCall delayedCall4 = VideoCompositionCallRegistry.delayedCall;
                RoxVideoCompositionOperation operation15 = (RoxVideoCompositionOperation) target;
                operation15.j(false);
                return;
            case 15:
                DelayedCall delayedCall5 = VideoCompositionCallRegistry.delayedCall;
                RoxVideoCompositionOperation operation16 = (RoxVideoCompositionOperation) target;
                operation16.j(false);
                // j(false) has already run either way. B and z are reset to 0, C is set, and the
                // operation is flagged only when A is true.
                if (operation16.A) {
                    operation16.B = 0;
                    operation16.z = 0L;
                    operation16.C = true;
                    operation16.flagAsDirty();
                    return;
                }
                return;
            case 16:
                DelayedCall delayedCall6 = VideoCompositionCallRegistry.delayedCall;
                RoxVideoCompositionOperation operation17 = (RoxVideoCompositionOperation) target;
                operation17.H = false;
                return;
            case 17:
                DelayedCall delayedCall7 = VideoCompositionCallRegistry.delayedCall;
                RoxVideoCompositionOperation operation18 = (RoxVideoCompositionOperation) target;
                if (operation18.A) {
                    // B is read before the post-increment. The first call after case 15's reset
                    // therefore computes framesDurationInNano(0, c()) and leaves B at 1, and the
                    // next call uses 1 and leaves 2, so z advances one frame per call.
                    operation18.z = VideoSource.framesDurationInNano(operation18.B++, operation18.c());
                    operation18.flagAsDirty();
                    return;
                }
                return;
            case 18:
                DelayedCall delayedCall8 = VideoCompositionCallRegistry.delayedCall;
                RoxVideoCompositionOperation operation19 = (RoxVideoCompositionOperation) target;
                // Cases 14 and 18 to 21 are identical; each only calls j(false).
                operation19.j(false);
                return;
            case 19:
                DelayedCall delayedCall9 = VideoCompositionCallRegistry.delayedCall;
                RoxVideoCompositionOperation operation20 = (RoxVideoCompositionOperation) target;
                operation20.j(false);
                return;
            case 20:
                DelayedCall delayedCall10 = VideoCompositionCallRegistry.delayedCall;
                RoxVideoCompositionOperation operation21 = (RoxVideoCompositionOperation) target;
                operation21.j(false);
                return;
            case 21:
                DelayedCall delayedCall11 = VideoCompositionCallRegistry.delayedCall;
                RoxVideoCompositionOperation operation22 = (RoxVideoCompositionOperation) target;
                operation22.j(false);
                return;
            // Hands the shared delayedCall for this operation to the state hub's scheduleCallback,
            // passing 1000 as the first argument.
            case 22:
                DelayedCall delayedCall12 = VideoCompositionCallRegistry.delayedCall;
                RoxVideoCompositionOperation operation23 = (RoxVideoCompositionOperation) target;
                ((StateEventHub) state).scheduleCallback(1000, operation23, VideoCompositionCallRegistry.delayedCall);
                return;
            case 23:
                HashMap watermarkCalls = WatermarkOperationCallRegistry.synchronyCalls;
                RoxWatermarkOperation operation24 = (RoxWatermarkOperation) target;
                operation24.flagAsDirty();
                return;
            // Case 24 differs from the plain flagging in cases 23 and 25 by first clearing w and q
            // and setting x. Case 26 sets only x before flagging.
            case 24:
                HashMap watermarkCalls2 = WatermarkOperationCallRegistry.synchronyCalls;
                RoxWatermarkOperation operation25 = (RoxWatermarkOperation) target;
                operation25.w = null;
                operation25.q = false;
                operation25.x = true;
                operation25.flagAsDirty();
                return;
            case 25:
                HashMap watermarkCalls3 = WatermarkOperationCallRegistry.synchronyCalls;
                RoxWatermarkOperation operation26 = (RoxWatermarkOperation) target;
                operation26.flagAsDirty();
                return;
            case 26:
                HashMap watermarkCalls4 = WatermarkOperationCallRegistry.synchronyCalls;
                RoxWatermarkOperation operation27 = (RoxWatermarkOperation) target;
                operation27.x = true;
                operation27.flagAsDirty();
                return;
            case 27:
                HashMap watermarkCalls5 = WatermarkOperationCallRegistry.synchronyCalls;
                RoxWatermarkOperation it = (RoxWatermarkOperation) target;
                return;
            case 28:
                HashMap previewCalls = PreviewCallRegistry.synchronyCalls;
                ly.img.android.opengl.egl.b preview = (EditorPreviewView) target;
                // An immediate call returns with no change; only a deferred call clears b_2.
                if (executeImmediately) {
                    return;
                }
                preview.b_2 = false;
                return;
            default:
                HashMap previewCalls2 = PreviewCallRegistry.synchronyCalls;
                ly.img.android.opengl.egl.b preview2 = (EditorPreviewView) target;
                // Calls x(true) on the show state only while its H is below 1.01; at 1.01 or above
                // nothing happens.
                if (preview2.getShowState().H < 1.01f) {
                    preview2.getShowState().x(true);
                    return;
                }
                return;
        }
    }
}
