/*
 * Fades both drawables of one view holder together as an animation runs, then invalidates the item
 * view so the new alpha is drawn.
 */
package com.walletconnect;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatedViewHolder target;
    public AlphaUpdateListener(AnimatedViewHolder animatedViewHolder) {
        this.target = animatedViewHolder;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // An animated value of 0.5 gives (int) 127.5 = 127, because the cast truncates toward
        // zero.
        int floatValue = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f);
        AnimatedViewHolder animatedViewHolder = this.target;
        animatedViewHolder.firstDrawable.setAlpha(floatValue);
        animatedViewHolder.secondDrawable.setAlpha(floatValue);
        animatedViewHolder.itemView.invalidate();
    }
}
