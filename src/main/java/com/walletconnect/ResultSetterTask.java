/*
 * Runnable that stores one config value, looked up for the current app id, into a shared
 * AtomicReference; variant selects which lookup runs. Every branch holds the reference's monitor
 * for both the set and the notify. The notify sits in finally, so it still runs when the lookup or
 * a cast throws; the reference then keeps its previous value.
 */
package com.walletconnect;

import java.util.concurrent.atomic.AtomicReference;

// Each variant reads one config flag for the current app id, stores it and wakes the waiting thread.
public final class ResultSetterTask implements Runnable {
    public final int variant;
    public final TaskSource source;
    /**
     * Serves both as the value slot and as the monitor used for synchronized and notify.
     */
    public final AtomicReference result;

    public ResultSetterTask(TaskSource source, AtomicReference result, int variant) {
        this.variant = variant;
        this.source = source;
        this.result = result;
    }

    /**
     * Runs for every variant that is not 0 to 3, negatives included, and reads READ_FLAG through
     * readFlag.
     */
    private void storeResult() {
        synchronized (this.result) {
            try {
                Object service = this.source.service;
                // service is cast to AppContext inside the try, so a ClassCastException still
                // reaches the finally and its notify.
                this.result.set(((AppContext) service).config.readFlag(((AppContext) service).getAppInfo().getAppId(), ConfigKeys.READ_FLAG));
            } finally {
                // notify is legal only while holding the reference's monitor, which the enclosing
                // synchronized block supplies; called outside it, it would throw
                // IllegalMonitorStateException.
                this.result.notify();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                synchronized (this.result) {
                    try {
                        Object service = this.source.service;
                        this.result.set(((AppContext) service).config.resolveFlag(((AppContext) service).getAppInfo().getAppId(), ConfigKeys.RESOLVED_FLAG));
                    } finally {
                        this.result.notify();
                    }
                }
                return;
            case 1:
                synchronized (this.result) {
                    try {
                        Object service = this.source.service;
                        ConfigRepository configRepository = ((AppContext) service).config;
                        String appId = ((AppContext) service).getAppInfo().getAppId();
                        ConfigFlag flag = ConfigKeys.STRING_FLAG;
                        String value;
                        // Unlike the other variants, variant 1 reads valueSource directly, and a
                        // null app id skips the lookup so parse receives null.
                        if (appId == null) {
                            value = (String) flag.parse(null);
                        } else {
                            value = (String) flag.parse(configRepository.valueSource.getValue(appId, flag.key));
                        }
                        this.result.set(value);
                    } finally {
                        this.result.notify();
                    }
                }
                return;
            case 2:
                synchronized (this.result) {
                    try {
                        Object service = this.source.service;
                        this.result.set(((AppContext) service).config.lookupFlag(((AppContext) service).getAppInfo().getAppId(), ConfigKeys.LOOKED_UP_FLAG));
                    } finally {
                        this.result.notify();
                    }
                }
                return;
            case 3:
                synchronized (this.result) {
                    try {
                        Object service = this.source.service;
                        this.result.set(((AppContext) service).config.fetchFlag(((AppContext) service).getAppInfo().getAppId(), ConfigKeys.FETCHED_FLAG));
                    } finally {
                        this.result.notify();
                    }
                }
                return;
            default:
                storeResult();
                return;
        }
    }
}
