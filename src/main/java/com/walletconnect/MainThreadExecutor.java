/*
 * Provides a lazily created process-wide executor that runs posted tasks on the main looper
 * through an asynchronous Handler, made on the first post. Both the instance and the handler use
 * double-checked locking, so concurrent first calls create only one of each.
 */
package com.walletconnect;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadExecutor extends ExecutorBase {
    public static volatile MainThreadExecutor instance;
    public static final SingleThreadPool singleThreadExecutor = new SingleThreadPool(1);
    public final MainHandlerHolder mainHandlerHolder = new MainHandlerHolder();

    /**
     * The volatile field lets the fast path return without locking once the instance exists. The
     * synchronized re-check stops two racing first calls from making two objects.
     */
    public static MainThreadExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadExecutor.class) {
            if (instance == null) {
                instance = new MainThreadExecutor();
            }
        }
        return instance;
    }

    public final void post(Runnable runnable) {
        MainHandlerHolder mainHandlerHolder = this.mainHandlerHolder;
        // Lazily create the async main-looper handler once.
        if (mainHandlerHolder.handler == null) {
            synchronized (mainHandlerHolder.lock) {
                if (mainHandlerHolder.handler == null) {
                    mainHandlerHolder.handler = Handler.createAsync(Looper.getMainLooper());
                }
            }
        }
        // Handler.createAsync requires API 28. Its messages are not held back by synchronization
        // barriers on the main looper.
        mainHandlerHolder.handler.post(runnable);
    }
}
