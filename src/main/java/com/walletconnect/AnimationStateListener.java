/*
 * Mode decides what this listener does. Mode 0 sets an AnimatedViewHolder's render state after its
 * show/hide animator ends. Mode 1 keeps one view on a hardware layer while the animation runs and
 * resets its transition alpha at the end. Mode 2 makes an array of views visible at start and
 * hides the faded ones at the end. The cancelled field carries state from one callback to the
 * next, so each mode depends on the animator's usual start, cancel, end order.
 */
package com.walletconnect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.util.WeakHashMap;

public final class AnimationStateListener extends AnimatorListenerAdapter {
    /**
     * Modes 0 and 2 set this on cancel so onAnimationEnd skips its work. Mode 1 uses it instead to
     * record that onAnimationStart switched on a hardware layer.
     */
    public boolean cancelled;
    public final int mode;
    public final Object target;

    /**
     * Fixes mode at 0, so target is always treated as an AnimatedViewHolder.
     */
    public AnimationStateListener(AnimatedViewHolder holder) {
        super();
        this.cancelled = false;
        this.mode = 0;
        this.target = holder;
    }

    public AnimationStateListener(Object target, int mode) {
        super();
        this.cancelled = false;
        this.mode = mode;
        this.target = target;
    }

    @Override  // android.animation.Animator$AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        switch(this.mode) {
            case 0: {
                this.cancelled = true;
                return;
            }
            case 2: {
                super.onAnimationCancel(animator);
                this.cancelled = true;
                return;
            }
            default: {
                super.onAnimationCancel(animator);
                return;
            }
        }
    }

    @Override  // android.animation.Animator$AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch(this.mode) {
            case 0: {
                // Android calls onAnimationEnd after a cancel as well. The flag is cleared here so
                // the next run of the same animator starts fresh.
                if(this.cancelled) {
                    this.cancelled = false;
                    return;
                }

                AnimatedViewHolder holder = (AnimatedViewHolder)this.target;
                // An end value of 0 means the hidden end was reached, so state is reset to 0. Any
                // other value gives state 2 and a redraw of the host view.
                if((((Float)holder.showHideAnimator.getAnimatedValue()).floatValue()) == 0) {
                    holder.currentRenderState = 0;
                    holder.setState(0);
                    return;
                }

                holder.currentRenderState = 2;
                holder.hostView.invalidate();
                return;
            }
            case 1: {
                View view = (View)this.target;
                ViewAlphaHelper.impl.setTransitionAlpha(view, 1f);
                if(this.cancelled) {
                    // Only the layer this listener set at start is removed. A layer the view
                    // already had is left alone.
                    view.setLayerType(0, null);
                }

                return;
            }
            default: {
                super.onAnimationEnd(animator);
                if(!this.cancelled) {
                    // Hide the views that were faded out
                    View[] views = (View[])this.target;
                    int length = views.length;
                    for(int i = 0; i < length; ++i) {
                        View view = views[i];
                        // Views that ended almost fully transparent (alpha below 0.01) become
                        // INVISIBLE, so they no longer draw or take touches.
                        if(view.getAlpha() < 0.01f) {
                            view.setVisibility(4);
                        }
                    }
                }
                return;
            }
        }
    }

    @Override  // android.animation.Animator$AnimatorListener
    public final void onAnimationStart(Animator animator) {
        switch(this.mode) {
            case 1: {
                View view = (View)this.target;
                WeakHashMap animatorMap = ViewCompatState.animatorMap;
                // Use a hardware layer while the animation runs
                if(ViewCompatHelper.hasOverlappingRendering(view) && view.getLayerType() == 0) {
                    this.cancelled = true;
                    view.setLayerType(2, null);
                }

                return;
            }
            case 2: {
                super.onAnimationStart(animator);
                this.cancelled = false;
                View[] views = (View[])this.target;
                for(int i = 0; i < views.length; ++i) {
                    views[i].setVisibility(0);
                }
                return;
            }
            default: {
                super.onAnimationStart(animator);
                return;
            }
        }
    }
}
