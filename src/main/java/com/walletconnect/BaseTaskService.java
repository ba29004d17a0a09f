/*
 * Abstract Android Service base whose only addition is a constant defaultFlags of zero.
 */
package com.walletconnect;

import android.app.Service;

public abstract class BaseTaskService extends Service {
    public final static int defaultFlags;

    static {
        defaultFlags = 0;
    }

    public BaseTaskService() {
        super();
    }
}
