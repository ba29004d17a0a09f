/*
 * Runs as a background thread that watches the main looper for stalls. Each round, if the shared
 * counter is zero, it posts a tick runnable to a main-thread Handler. It then adds the timeout
 * (10000 ms) to the counter and sleeps for that long. If the counter is still non-zero on waking
 * and no report has been made, it builds an ANRError and hands it to the listener. The volatile
 * tickCount and reported fields are the state shared with the tick runnable, which receives this
 * watchdog when it is built. Interrupting the thread ends run().
 */
package com.walletconnect;

import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import com.github.anrwatchdog.ANRError;

public final class AnrWatchDog extends Thread {

    public static final DefaultAnrListener DEFAULT_LISTENER = new DefaultAnrListener(4);
    public static final TaskContinuation DEFAULT_INTERCEPTOR = new TaskContinuation(4);
    public static final SharedDataHolder DEFAULT_LOGGER = new SharedDataHolder(5);
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final int timeoutMillis;

    public final TaskContinuation interceptor = DEFAULT_INTERCEPTOR;

    public final String threadName;
    public final TickRunnable tickRunnable;
    public AnrListener listener = DEFAULT_LISTENER;
    public final SharedDataHolder logger = DEFAULT_LOGGER;

    public volatile long tickCount;
    public volatile boolean reported;


    public AnrWatchDog() {
        super();
        int anrTimeoutMillis = 10000;
        tickCount = 0;
        reported = false;
        threadName = "";
        tickRunnable = new TickRunnable(this, 21);
        timeoutMillis = anrTimeoutMillis;
    }

    @Override
    public final void run() {

        setName(threadName);
        long reportInterval = timeoutMillis;

        while (!isInterrupted()) {
            // A new tick is posted only when the counter reads zero. While a tick is outstanding,
            // the loop keeps adding intervals instead of posting again: with 10000 ms and no
            // reset, the counter reads 10000, then 20000.
            boolean needPost = tickCount == 0;
            tickCount += reportInterval;
            if (needPost) {
                handler.post(tickRunnable);
            }

            try {
                // An interrupt during the sleep is the only exit from the loop besides the
                // isInterrupted check.
                Thread.sleep(reportInterval);
            } catch (final InterruptedException e) {
                // Interrupted: stop watching.
                e.getMessage();
                return;
            }

            // If the main thread has not run the tick runnable within the timeout, then report ANR.
            if (tickCount != 0 && !reported) {

                // Stalls seen while a debugger is attached or awaited are not sent to the
                // listener.
                boolean debuggerConnected = Debug.isDebuggerConnected() || Debug.waitingForDebugger();
                if (!debuggerConnected) {
                    final ANRError error;
                    if (threadName != null) {
                        // The error carries the accumulated tickCount, not just one interval, so a
                        // stall seen on the second round reports 20000.
                        error = ANRError.New(tickCount, threadName, false);
                    } else {
                        error = ANRError.NewMainOnly(tickCount);
                    }
                    listener.onAnrDetected(error);
                    reportInterval = timeoutMillis;
                    reported = true;
                    continue;
                }
                // Even when the report is skipped under a debugger, reported is still set, so the
                // same stall is not reported later. Nothing in run() clears the flag again.
                reported = true;
            }
        }
    }
}
