/*
 * Drives a frame-by-frame animation on a view by reposting itself until a frame finds nothing left
 * to step. run() casts itself to GestureAnimation and switches on its kind. Kind 0 steps a
 * GestureHandler's fling scroller and its state-interpolation scroller. Any other kind steps a
 * PositionAnimator's position scroller. Every step reads and writes fields of the target, and the
 * loop ends on the first frame where nothing moved.
 */
package com.walletconnect;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.View;
import android.widget.OverScroller;

public abstract class AnimationRunnable implements Runnable {
    /**
     * Host view whose animation queue carries the repeated posts of this runnable.
     */
    public final View view;

    public AnimationRunnable(View view) {
        this.view = view;
    }

    /**
     * Removes any pending post of this runnable before posting again, so repeated calls leave a
     * single post of it queued on the view.
     */
    public final void scheduleNext() {
        this.view.removeCallbacks(this);
        // The cast gives a 10 ms delay, after which the runnable runs on the next animation frame.
        this.view.postOnAnimationDelayed(this, (long) 10.0d);
    }

    @Override // java.lang.Runnable
    public final void run() {
        // run only works for instances that are GestureAnimation; any other subclass throws
        // ClassCastException here.
        GestureAnimation animation = (GestureAnimation) this;
        int kind = animation.kind;
        boolean shouldContinue;
        Object target = animation.target;
        switch (kind) {
            case 0: {
                // Steps the fling scroller and the state animation of the gesture handler.
                GestureHandler handler = (GestureHandler) target;
                boolean flingStepped;
                if (!handler.flingScroller.isFinished()) {
                    OverScroller scroller = handler.flingScroller;
                    int prevX = scroller.getCurrX();
                    int prevY = scroller.getCurrY();
                    if (scroller.computeScrollOffset()) {
                        // Only the change since the last frame is added to the state position, so
                        // the fling moves the state from where it is now and does not set it to
                        // the scroller's absolute coordinates.
                        int dx = scroller.getCurrX() - prevX;
                        int dy = scroller.getCurrY() - prevY;
                        ViewState state = handler.state;
                        float stateX = state.x;
                        float stateY = state.y;
                        float newX = dx + stateX;
                        float newY = dy + stateY;
                        // With boundsMode 0 or below, flingBounds clamps the new position into the
                        // shared static TEMP_POINT, and that point is what gets applied.
                        if (handler.settings.boundsMode <= 0) {
                            PointF point = GestureHandler.TEMP_POINT;
                            handler.flingBounds.restrict(newX, newY, 0.0f, 0.0f, point);
                            newX = point.x;
                            newY = point.y;
                        }
                        state.translateTo(newX, newY);
                        // If the position did not change (for example, clamping held it at a
                        // bound), the fling is stopped now and does not run out the scroller.
                        if (ViewState.floatsEqual(stateX, newX) && ViewState.floatsEqual(stateY, newY)) {
                            handler.stopFling();
                        }
                        flingStepped = true;
                    } else {
                        flingStepped = false;
                    }
                    // Checked after stepping, so the frame on which the scroller reports finished
                    // is also the frame that finishes the fling and reports the stop.
                    if (scroller.isFinished()) {
                        handler.finishFling();
                        handler.notifyAnimationStopped();
                    }
                } else {
                    flingStepped = false;
                }
                if (handler.isStateAnimating()) {
                    ValueScroller stateScroller = handler.stateScroller;
                    stateScroller.computeScroll();
                    float factor = stateScroller.current;
                    // The stored pivots are used only when all four are set. A NaN in any one of
                    // them falls back to each state's own x and y as its pivot.
                    if (!Float.isNaN(handler.startPivotX) && !Float.isNaN(handler.startPivotY) && !Float.isNaN(handler.endPivotX) && !Float.isNaN(handler.endPivotY)) {
                        StateMath.interpolate(handler.state, handler.startState, handler.startPivotX, handler.startPivotY, handler.endState, handler.endPivotX, handler.endPivotY, factor);
                    } else {
                        ViewState state = handler.state;
                        Matrix matrix = StateMath.TEMP_MATRIX;
                        ViewState startState = handler.startState;
                        float startX = startState.x;
                        float startY = startState.y;
                        ViewState endState = handler.endState;
                        StateMath.interpolate(state, startState, startX, startY, endState, endState.x, endState.y, factor);
                    }
                    // When the state animation has ended, the active flag is cleared and the start
                    // pivot is reset to NaN, so a later animation started without pivots takes the
                    // fallback branch above.
                    if (!handler.isStateAnimating()) {
                        handler.stateAnimationActive = false;
                        handler.startPivotX = Float.NaN;
                        handler.startPivotY = Float.NaN;
                        handler.notifyAnimationStopped();
                    }
                    // A frame that stepped the state animation always asks for one more frame,
                    // even if that frame ended it; the next frame then steps nothing and the loop
                    // stops.
                    shouldContinue = true;
                } else {
                    shouldContinue = flingStepped;
                }
                // Listeners are told of a state update only on frames where the fling or the state
                // animation actually stepped.
                if (shouldContinue) {
                    handler.notifyStateUpdated();
                }
                break;
            }
            default: {
                // Every kind other than 0 treats the target as a PositionAnimator.
                PositionAnimator animator = (PositionAnimator) target;
                ValueScroller scroller = animator.positionScroller;
                boolean stepped = false;
                if (!scroller.finished) {
                    scroller.computeScroll();
                    ValueScroller positionScroller = animator.positionScroller;
                    // position follows the scroller's current value on each frame, and
                    // applyPosition runs once, on the frame where the scroller reports finished.
                    animator.position = positionScroller.current;
                    if (positionScroller.finished) {
                        animator.applyPosition();
                    }
                    stepped = true;
                }
                shouldContinue = stepped;
                break;
            }
        }
        // Reposting only while something stepped ends the loop on the first idle frame.
        if (shouldContinue) {
            scheduleNext();
        }
    }
}
