/*
 * Context task holding a listener set and a semaphore created with zero permits, so any acquire
 * blocks until some release.
 */
package com.walletconnect;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Semaphore;

public final class BoundedFetcher extends ContextTask {
    public final Set listeners;
    public final Semaphore permits = new Semaphore(0);

    public BoundedFetcher(Context context, Set set) {
        super(context);
        this.listeners = set;
    }
}
