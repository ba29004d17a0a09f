/*
 * Animator listener whose mode picks the one event it acts on. Mode 0 marks the owner's target as
 * animating when the animation starts, and mode 1 clears that mark when it ends. Every other
 * mode-and-event pairing falls through to the adapter's empty defaults, so a listener in mode 0
 * never clears the mark. A separate mode-1 listener has to end it.
 */
package com.walletconnect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final SearchFieldHolder owner;

    public VisibilityAnimatorListener(SearchFieldHolder owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch(mode) {
        case 0:
            owner.target.setAnimating(true);
            break;
        default:
            super.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch(mode) {
        case 1:
            owner.target.setAnimating(false);
            break;
        default:
            super.onAnimationEnd(animation);
        }
    }
}
