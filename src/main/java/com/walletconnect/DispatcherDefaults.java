/*
 * Holds one shared DispatcherOption, built with 2, as default scheduler.
 */
package com.walletconnect;

public abstract class DispatcherDefaults {
    public static final DispatcherOption DEFAULT_SCHEDULER = new DispatcherOption(2);
}
