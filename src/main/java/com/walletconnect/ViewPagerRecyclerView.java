/*
 * The RecyclerView that a ViewPager2 pages with. It reads the pager's fields to gate touch input
 * on mUserInputEnabled and to fill accessibility events with the current item.
 */
package com.walletconnect;

import android.content.Context;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerRecyclerView extends RecyclerView {
    public final ViewPager2 viewPager;

    public ViewPagerRecyclerView(ViewPager2 viewPager2, Context context) {
        super(context, null);
        this.viewPager = viewPager2;
    }

    @Override // android.view.View, androidx.recyclerview.widget.RecyclerView
    public final CharSequence getAccessibilityClassName() {
        // getClass() throws NullPointerException here if the pager has no accessibility provider;
        // the returned class name itself comes from RecyclerView.
        this.viewPager.mAccessibilityProvider.getClass();
        return super.getAccessibilityClassName();
    }

    @Override // android.view.View
    public final void onInitializeAccessibilityEvent(AccessibilityEvent ev2) {
        super.onInitializeAccessibilityEvent(ev2);
        ViewPager2 viewPager2 = this.viewPager;
        // From and to are both set to mCurrentItem, so the event reports a single page; the
        // provider receives the event only after both are set.
        ev2.setFromIndex(viewPager2.mCurrentItem);
        ev2.setToIndex(viewPager2.mCurrentItem);
        viewPager2.mAccessibilityProvider.onRvInitializeAccessibilityEvent(ev2);
    }

    @Override // android.view.ViewGroup, androidx.recyclerview.widget.RecyclerView
    public final boolean onInterceptTouchEvent(MotionEvent ev2) {
        // The && short-circuits: with user input disabled, RecyclerView's interception is skipped
        // and false is returned, so the list never takes over the gesture.
        return this.viewPager.mUserInputEnabled && super.onInterceptTouchEvent(ev2);
    }

    @Override // android.view.View, androidx.recyclerview.widget.RecyclerView
    public final boolean onTouchEvent(MotionEvent event) {
        // The same gate applies to touches delivered here: while input is disabled, RecyclerView's
        // own handling is skipped and the event is reported as unhandled.
        return this.viewPager.mUserInputEnabled && super.onTouchEvent(event);
    }
}
