/*
 * Runnable that asks a TraceRecorder to build a trace from a Timer and appends the result to the
 * recorder's traces list. Both kind branches do the same work, so every kind behaves alike.
 */
package com.walletconnect;

import com.google.firebase.perf.util.Timer;

public final class TimerTaskRunnable implements Runnable {
    public final int kind;
    public final TraceRecorder owner;
    public final Timer timer;

    public TimerTaskRunnable(TraceRecorder traceRecorder, Timer timer2, int i) {
        this.kind = i;
        this.owner = traceRecorder;
        this.timer = timer2;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Timer timer2 = this.timer;
        TraceRecorder traceRecorder = this.owner;
        switch (i) {
            case 0:
                // A null trace is dropped, so only built traces reach the list.
                TraceRecord createTrace = traceRecorder.createTrace(timer2);
                if (createTrace != null) {
                    traceRecorder.traces.add(createTrace);
                    return;
                }
                return;
            default:
                TraceRecord createTrace2 = traceRecorder.createTrace(timer2);
                if (createTrace2 != null) {
                    traceRecorder.traces.add(createTrace2);
                    return;
                }
                return;
        }
    }
}
