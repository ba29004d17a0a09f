/*
 * Lays out a MaterialCalendar's list linearly. It requests extra layout space on both ends equal
 * to the width or height of the calendar's o2, and smooth scrolls to a position with its own
 * scroller.
 */
package com.walletconnect;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendar;

public final class CalendarLayoutManager extends LinearLayoutManager {

    public final MaterialCalendar calendar;
    public final int extraSpaceOrientation;

    public CalendarLayoutManager(MaterialCalendar materialCalendar, int i, int i2) {
        super(i, false);
        this.calendar = materialCalendar;
        this.extraSpaceOrientation = i2;
    }

    @Override
    public final void H0(RecyclerState state, int[] extraLayoutSpace) {
        int i = this.extraSpaceOrientation;
        MaterialCalendar calendar = this.calendar;
        // Orientation value 0 fills both array slots with the width; any other value fills them
        // with the height.
        if (i == 0) {
            extraLayoutSpace[0] = calendar.o2.getWidth();
            extraLayoutSpace[1] = calendar.o2.getWidth();
        } else {
            extraLayoutSpace[0] = calendar.o2.getHeight();
            extraLayoutSpace[1] = calendar.o2.getHeight();
        }
    }

    @Override
    public final void E0(RecyclerView recyclerView, int i) {
        // The target position is set on the scroller before it is handed to F0.
        SmoothScrollerBase scroller = new CalendarSmoothScroller(this, recyclerView.getContext(), 2);
        scroller.targetPosition = i;
        F0(scroller);
    }
}
