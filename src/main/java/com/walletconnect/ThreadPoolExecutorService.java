/*
 * Implements ExecutorService by forwarding every call to one wrapped ThreadPoolExecutor, with no
 * behaviour of its own. The no-argument constructor uses twice the processor count for both core
 * and maximum size. The int constructor uses fixed sizes of 4 core and 8 maximum threads. Both use
 * an unbounded LinkedBlockingQueue, so extra tasks wait in the queue instead of being rejected
 * while running.
 */
package com.walletconnect;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ThreadPoolExecutorService implements ExecutorService {
    public final ThreadPoolExecutor executor;

    public ThreadPoolExecutorService() {
        // For example, on 4 processors both sizes are 8. The 60-second keep-alive affects only
        // threads above core size, and there are none here because the sizes match.
        int poolSize = Runtime.getRuntime().availableProcessors() * 2;
        this.executor = new ThreadPoolExecutor(poolSize, poolSize, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue());
    }

    /**
     * Blocks until all tasks finish after a shutdown, the timeout passes, or the thread is
     * interrupted; returns false on timeout.
     */
    @Override // java.util.concurrent.ExecutorService
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return this.executor.awaitTermination(timeout, unit);
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable command) {
        this.executor.execute(command);
    }

    @Override // java.util.concurrent.ExecutorService
    public final List invokeAll(Collection tasks) throws InterruptedException {
        return this.executor.invokeAll(tasks);
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean isShutdown() {
        return this.executor.isShutdown();
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean isTerminated() {
        return this.executor.isTerminated();
    }

    /**
     * Stops accepting new tasks but still runs those already queued.
     */
    @Override // java.util.concurrent.ExecutorService
    public final void shutdown() {
        this.executor.shutdown();
    }

    /**
     * Interrupts running tasks and returns the queued ones that never started.
     */
    @Override // java.util.concurrent.ExecutorService
    public final List shutdownNow() {
        return this.executor.shutdownNow();
    }

    @Override // java.util.concurrent.ExecutorService
    public final Future submit(Runnable task) {
        return this.executor.submit(task);
    }

    @Override // java.util.concurrent.ExecutorService
    public final List invokeAll(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException {
        return this.executor.invokeAll(tasks, timeout, unit);
    }

    /**
     * Returns the result of one task that completed without throwing and cancels the rest, or
     * throws TimeoutException if none finishes in time.
     */
    @Override // java.util.concurrent.ExecutorService
    public final Object invokeAny(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.executor.invokeAny(tasks, timeout, unit);
    }

    @Override // java.util.concurrent.ExecutorService
    public final Object invokeAny(Collection tasks) throws InterruptedException, ExecutionException {
        return this.executor.invokeAny(tasks);
    }

    @Override // java.util.concurrent.ExecutorService
    public final Future submit(Callable task) {
        return this.executor.submit(task);
    }

    @Override // java.util.concurrent.ExecutorService
    public final Future submit(Runnable runnable, Object result) {
        return this.executor.submit(runnable, result);
    }

    public ThreadPoolExecutorService(int i) {
        Runtime.getRuntime().availableProcessors();
        // Because the queue is unbounded, new tasks wait once 4 threads are busy rather than
        // starting threads up to the maximum of 8.
        this.executor = new ThreadPoolExecutor(4, 8, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue());
    }
}
