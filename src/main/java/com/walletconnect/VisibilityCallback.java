/*
 * Visibility listener that cancels the scheduler's pending refresh task when the flag is true.
 */
package com.walletconnect;

public final class VisibilityCallback implements VisibilityListener {
    public final RefreshScheduler scheduler;

    public VisibilityCallback(RefreshScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void onVisibilityChanged(boolean z) {
        RefreshScheduler scheduler = this.scheduler;
        // When z is true, the timer's task is removed from its handler so a queued run does not
        // fire; when z is false, nothing changes.
        if (z) {
            scheduler.getClass();
            RefreshTimer timer = scheduler.timer;
            timer.handler.removeCallbacks(timer.task);
            return;
        }
        scheduler.getClass();
        scheduler.getClass();
    }
}
