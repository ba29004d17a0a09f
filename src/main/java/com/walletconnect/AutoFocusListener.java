/*
 * Handles the end of a camera autofocus pass for two kinds of target, and the mode field picks
 * which. Modes 0 and 1 treat the target as a CodeScanner and clear its autoFocusPending or
 * manualFocusPending flag. Any other mode treats it as a CameraManager: a failed focus is retried
 * by registering this same listener again, and a success resets the attempt counter. When the
 * session has a focus indicator, a two-stage animation then runs on it as a FocusRectView: it
 * fades in while the color moves to a success or failure color, then fades out after a pause.
 */
package com.walletconnect;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.hardware.Camera;

import com.budiyev.android.codescanner.CodeScanner;

import ly.img.android.acs.FocusRectView;

public final class AutoFocusListener implements Camera.AutoFocusCallback {

    public int mode;
    public final Object target;

    /**
     * Any value other than 1 maps to mode 0, so a listener built here only ever takes one of the
     * two CodeScanner branches and never the CameraManager branch.
     */
    public AutoFocusListener(CodeScanner codeScanner, int i) {
        this((Object) codeScanner, i != 1 ? 0 : 1);
    }

    /**
     * Any mode other than 0 or 1 requires obj to be a CameraManager, or the cast in onAutoFocus
     * throws ClassCastException.
     */
    public AutoFocusListener(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        Object target = this.target;
        switch (this.mode) {
            case 0:
                ((CodeScanner)target).autoFocusPending = false;
                return;
            case 1:
                ((CodeScanner)target).manualFocusPending = false;
                return;
            default:
                if (!success) {
                    // Retry focusing up to three times before giving up
                    int i = ((CameraManager)target).focusAttempts;
                    ((CameraManager)target).focusAttempts = i + 1;
                    // The counter is read before it is incremented. Attempts 0, 1 and 2 each
                    // trigger a retry and attempt 3 stops, while the counter keeps growing until a
                    // success resets it.
                    if (i < 3) {
                        try {
                            // An exception from requesting focus again is ignored, and the
                            // indicator animation below still runs for this callback.
                            camera.autoFocus(this);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    ((CameraManager)target).focusAttempts = 0;
                }
                // The indicator animation runs on every callback in this branch, including
                // failures that have just started a retry.
                FocusIndicator focusIndicator = ((CameraManager)target).session.focusIndicator;
                if (focusIndicator != null) {
                    CameraParamsHolder.update();
                    FocusRectView focusRectView = (FocusRectView) focusIndicator;
                    // An animation still running from an earlier callback is cancelled, so two
                    // animation sets don't drive alpha and color at the same time.
                    Animator animator = focusRectView.k;
                    if (animator != null) {
                        animator.cancel();
                    }
                    AnimatorSet animatorSet = new AnimatorSet();
                    AnimatorSet animatorSet2 = new AnimatorSet();
                    // The color tween runs from the view's current focus color to one fixed color
                    // on success and a different one on failure.
                    ValueAnimator ofObject = ValueAnimator.ofObject(focusRectView.q, focusRectView.getFocusColor(), success ? -16711936 : -65536);
                    ofObject.addUpdateListener(new AnimatorUpdateDispatcher(focusRectView, 6));
                    float[] fArr2 = new float[2];
                    fArr2[0] = focusRectView.getFocusAlpha();
                    fArr2[1] = 1.0f;
                    // First stage: alpha goes from its current value to 1 together with the color
                    // tween, over 500 ms.
                    animatorSet2.playTogether(new Animator[]{ObjectAnimator.ofFloat(focusRectView, "focusAlpha", fArr2), ofObject});
                    animatorSet2.setDuration(500);
                    AnimatorSet animatorSet3 = new AnimatorSet();
                    float[] fArr3 = new float[2];
                    fArr3[0] = 1.0f;
                    fArr3[1] = 0.0f;
                    animatorSet3.playTogether(new Animator[]{ObjectAnimator.ofFloat(focusRectView, "focusAlpha", fArr3)});
                    // In the sequential set this delay starts after the first stage ends, so the
                    // view stays opaque for 1000 ms before it fades to 0 over 500 ms.
                    animatorSet3.setStartDelay(1000);
                    animatorSet3.setDuration(500);
                    animatorSet.playSequentially(new Animator[]{animatorSet2, animatorSet3});
                    // The set is kept in the view's k field, which the next callback reads and
                    // cancels above.
                    focusRectView.k = animatorSet;
                    animatorSet.start();
                }
                return;
        }
    }
}
