/*
 * Dialog content frame that gives its DialogDelegate the first chance at key events and closes
 * panel 0 when a press lands outside its bounds.
 */
package com.walletconnect;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class DialogContentFrame extends ContentFrameLayout {
    public final DialogDelegate dialogDelegate;

    public DialogContentFrame(DialogDelegate dialogDelegate, ThemedContext context) {
        super(context, null);
        this.dialogDelegate = dialogDelegate;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // The default dispatch runs only when the delegate returns false.
        return this.dialogDelegate.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Only action 0, the press, is checked. A 5-pixel margin around the frame still counts as
        // inside, so a press at x = -3 passes on while x = -6 closes the panel and consumes the
        // touch.
        if (event.getAction() == 0) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // A touch outside the frame closes the panel.
            if (x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5) {
                DialogDelegate dialogDelegate = this.dialogDelegate;
                dialogDelegate.closePanel(dialogDelegate.getPanelState(0), true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final void setBackgroundResource(int resId) {
        // Loads the drawable through DrawableUtils with this view's context and sets it directly.
        setBackgroundDrawable(DrawableUtils.getDrawable(getContext(), resId));
    }
}
