// Stands in for part of img.ly's editor SDK, written from its caller (FrameOptionToolPanel): the listener of the frame option panel's slider animation.
package com.walletconnect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel;

/**
 * When the slider animation ends without being cancelled, the slider holds the target value and
 * the panel drops its reference to the finished animation.
 */
public final class ef3 extends AnimatorListenerAdapter {
    private final FrameOptionToolPanel panel;
    private final float value;
    private boolean cancelled = false;

    public ef3(FrameOptionToolPanel panel, float value) {
        this.panel = panel;
        this.value = value;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (cancelled) {
            return;
        }
        if (panel.seekSlider != null && panel.seekSlider.getAlpha() > 0f) {
            panel.seekSlider.setValue(value);
        }
        if (panel.seekAnimator == animation) {
            panel.seekAnimator = null;
        }
    }
}
