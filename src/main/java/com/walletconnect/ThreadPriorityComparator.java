/*
 * Comparator over Thread objects relative to one reference thread given at construction; identity,
 * not name, decides equality and where the reference thread goes.
 */
package com.walletconnect;

import java.util.Comparator;

public final class ThreadPriorityComparator implements Comparator {

    public final Thread mainThread;

    public ThreadPriorityComparator(Thread thread) {
        this.mainThread = thread;
    }

    // The main thread sorts last; other threads by name in descending order.
    @Override
    public final int compare(Object obj, Object obj2) {
        Thread thread = (Thread) obj;
        Thread thread2 = (Thread) obj2;
        if (thread == thread2) {
            return 0;
        }
        Thread thread3 = this.mainThread;
        if (thread == thread3) {
            return 1;
        }
        if (thread2 == thread3) {
            return -1;
        }
        // Example: names "a" and "b" give compare(a, b) > 0, so "b" sorts first; distinct threads
        // with equal names compare 0.
        return thread2.getName().compareTo(thread.getName());
    }
}
