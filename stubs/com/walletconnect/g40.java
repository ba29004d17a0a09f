// Stands in for part of img.ly's editor SDK, written from its caller (AsyncToolPanelView): the worker thread of the asynchronous layout inflater.
package com.walletconnect;

import java.util.ArrayDeque;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * One daemon thread that takes requests from [a], inflates each layout off the main thread and
 * hands the view to the request's listener on the main thread; used requests go back to [b].
 */
public final class g40 extends Thread {
    private static g40 instance;

    /** The requests waiting to be inflated. */
    public final ArrayBlockingQueue<f40> a = new ArrayBlockingQueue<>(10);
    /** The pool of spare requests. */
    public final Pool b = new Pool();

    private g40() {
        super("AsyncLayoutInflater");
        setDaemon(true);
    }

    /** The one inflate thread, started on first use. */
    public static synchronized g40 get() {
        if (instance == null) {
            instance = new g40();
            instance.start();
        }
        return instance;
    }

    @Override
    public void run() {
        while (true) {
            final f40 request;
            try {
                request = a.take();
            } catch (InterruptedException e) {
                return;
            }
            try {
                request.d = request.a.a.inflate(request.c, request.b, false);
            } catch (RuntimeException e) {
                // Some layouts can only be inflated on the main thread: the listener's turn does it there.
                request.d = null;
            }
            request.a.b.post(new Runnable() {
                @Override
                public void run() {
                    if (request.d == null) {
                        request.d = request.a.a.inflate(request.c, request.b, false);
                    }
                    request.e.a(request.d, request.c, request.b);
                    b.a(request);
                }
            });
        }
    }

    /** Spare requests, so that each inflation need not make a new one. */
    public static final class Pool {
        private final ArrayDeque<f40> spare = new ArrayDeque<>();

        /** A spare request, or null when there is none. */
        public synchronized Object b() {
            return spare.poll();
        }

        /** Gives [request] back, cleared. */
        public synchronized void a(f40 request) {
            request.a = null;
            request.b = null;
            request.c = 0;
            request.d = null;
            request.e = null;
            if (spare.size() < 10) {
                spare.add(request);
            }
        }
    }
}
