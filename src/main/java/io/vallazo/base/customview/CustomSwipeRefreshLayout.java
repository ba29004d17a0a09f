/*
 * Lets horizontal drags reach child views inside a pull-to-refresh container. On a down event it
 * records the x position, and on a move that has gone farther sideways than the system touch slop
 * it declines to intercept, so the child keeps the gesture. All other events, including moves
 * within the slop, go to SwipeRefreshLayout's own interception.
 */
package io.vallazo.base.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public final int touchSlop;

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
    }

    public float downX;

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = MotionEvent.obtain(event).getX();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float eventX = event.getX();
                // Only horizontal distance counts. With a slop of 16 px, a move 20 px sideways
                // returns false even if the finger also moved down.
                float xDiff = Math.abs(eventX - downX);
                if (xDiff > touchSlop) {
                    // Do not intercept touch event, let the child handle it.
                    return false;
                }
            }
        }

        return super.onInterceptTouchEvent(event);
    }
}
