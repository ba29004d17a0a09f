/*
 * ThreadFactory that delegates thread creation and adjusts each thread by mode. The no-argument
 * constructor uses Executors.defaultThreadFactory with mode 0, and the wrapping constructor takes
 * any factory with mode 1.
 */
package com.walletconnect;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ScionThreadFactory implements ThreadFactory {
    public final int mode;
    public final ThreadFactory delegate;

    public ScionThreadFactory(ThreadFactory threadFactory) {
        this.mode = 1;
        this.delegate = threadFactory;
    }

    public ScionThreadFactory() {
        this.mode = 0;
        this.delegate = Executors.defaultThreadFactory();
    }

    // Mode 0 names the thread; any other mode wraps the runnable instead
    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable r) {
        switch (this.mode) {
            case 0: {
                Thread newThread = this.delegate.newThread(r);
                newThread.setName("ScionFrontendApi");
                return newThread;
            }
            default:
                // The delegate's own thread naming is kept here, and the delegate receives a
                // RunnableWrapper built from r and 2 in place of r.
                return this.delegate.newThread(new RunnableWrapper(r, 2));
        }
    }
}
