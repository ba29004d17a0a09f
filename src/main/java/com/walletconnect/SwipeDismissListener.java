/*
 * Gesture listener that fades and slides a host's content view on a horizontal fling. mode picks
 * the host's concrete type: the ViewPagerHost constructor sets 0 and the PagerHost constructor
 * sets 1. onFling detects the swipe and calls animateSlide. animateSlide casts owner according to
 * mode and starts an animation whose end is reported to a SlideAnimationListener tagged with the
 * same mode number.
 */
package com.walletconnect;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public final class SwipeDismissListener extends GestureDetector.SimpleOnGestureListener {
    public final SwipeHost owner;
    public int mode;

    /**
     * Any mode other than 0 is treated like 1, so owner must then be a PagerHost or the casts in
     * animateSlide fail.
     */
    public SwipeDismissListener(SwipeHost swipeHost, int i) {
        this.mode = i;
        this.owner = swipeHost; // this.owner is of type SwipeHost
    }

    public SwipeDismissListener(PagerHost pagerHost) {
        this(pagerHost, 1);
    }

    public SwipeDismissListener(ViewPagerHost viewPagerHost) {
        this(viewPagerHost, 0);
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        boolean z = true;
        switch (this.mode) {
            case 0:
                // Horizontal swipe (X-axis)
                if (motionEvent.getX() - motionEvent2.getX() > 120.0f && Math.abs(f) > 200.0f) {
                    animateSlide(false); // Swipe left
                    z = true;
                } else if (motionEvent2.getX() - motionEvent.getX() > 120.0f && Math.abs(f) > 200.0f) {
                    animateSlide(true); // Swipe right
                    z = true;
                } else {
                    // Returning false leaves the fling unconsumed.
                    z = false;
                }
                return z;
            default:
                if (motionEvent.getX() - motionEvent2.getX() > 120.0f && Math.abs(f) > 200.0f) {
                    animateSlide(false); // Swipe left
                    z = true;
                } else if (motionEvent2.getX() - motionEvent.getX() > 120.0f && Math.abs(f) > 200.0f) {
                    animateSlide(true); // Swipe right
                    z = true;
                } else {
                    z = false;
                }
                return z;
        }
    }

    public final void animateSlide(boolean z) {
        switch (this.mode) {
            case 0:
                // The set shares one interpolator, moves 50 dp sideways while fading from opaque
                // to transparent over 300 ms, and keeps the faded end state.
                AnimationSet animationSet = new AnimationSet(true);
                if (z) {
                    animationSet.addAnimation(new TranslateAnimation(0.0f, ((ViewPagerHost) this.owner).dpToPx(50), 0.0f, 0.0f));
                } else {
                    animationSet.addAnimation(new TranslateAnimation(0.0f, -((ViewPagerHost) this.owner).dpToPx(50), 0.0f, 0.0f));
                }
                animationSet.addAnimation(new AlphaAnimation(1.0f, 0.0f));
                animationSet.setDuration(300);
                animationSet.setFillAfter(true);
                animationSet.setFillEnabled(true);
                // The second argument tells the listener which host branch started the animation.
                animationSet.setAnimationListener(new SlideAnimationListener(this, 0));
                ((ViewPagerHost) this.owner).contentView.startAnimation(animationSet);
                return;
            default:
                AnimationSet animationSet2 = new AnimationSet(true);
                if (z) {
                    animationSet2.addAnimation(new TranslateAnimation(0.0f, ((PagerHost) this.owner).dpToPx(50), 0.0f, 0.0f));
                } else {
                    animationSet2.addAnimation(new TranslateAnimation(0.0f, -((PagerHost) this.owner).dpToPx(50), 0.0f, 0.0f));
                }
                animationSet2.addAnimation(new AlphaAnimation(1.0f, 0.0f));
                animationSet2.setDuration(300);
                animationSet2.setFillAfter(true);
                animationSet2.setFillEnabled(true);
                animationSet2.setAnimationListener(new SlideAnimationListener(this, 1));
                ((PagerHost) this.owner).contentView.startAnimation(animationSet2);
                return;
        }
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        switch (this.mode) {
            case 1:
                // Mode 1 claims the down event; other modes defer to the base listener, which
                // returns false.
                return true;
            default:
                return super.onDown(motionEvent);
        }
    }
}
