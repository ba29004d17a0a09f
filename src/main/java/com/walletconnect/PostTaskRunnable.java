/*
 * Posts an IndexedTask that carries this runnable and its two long values to the app context's
 * scheduler. The scheduler must be initialised before the post.
 */
package com.walletconnect;

public final class PostTaskRunnable implements Runnable {
    public final ConnectorFactory connector;
    public final long firstValue;
    public final long secondValue;

    public PostTaskRunnable(ConnectorFactory connectorFactory, long j, long j2) {
        this.connector = connectorFactory;
        this.firstValue = j;
        this.secondValue = j2;
    }

    @Override
    public final void run() {
        ThreadScheduler scheduler = ((AppContext) ((LazyProvider) this.connector.provider).instance).scheduler;
        // The scheduler is checked before posting, so an uninitialised context fails here rather
        // than inside post.
        AppContext.checkInitialized(scheduler);
        scheduler.post(new IndexedTask(this, 24));
    }
}
