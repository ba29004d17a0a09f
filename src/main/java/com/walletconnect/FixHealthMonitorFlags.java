/*
 * Holds one boolean flag for health-monitor stack traces, built once when the class loads from the
 * shared flag-source URI, with a default of true.
 */
package com.walletconnect;

import android.net.Uri;

public final class FixHealthMonitorFlags implements HealthMonitorFlagSource {

    public static final BooleanFlag fixHealthMonitorStackTrace;

    static {
        Uri tempUri = FlagSourceUri.get();
        fixHealthMonitorStackTrace = new FlagBuilder(tempUri, true, true).booleanFlag("measurement.fix_health_monitor_stack_trace", true);
    }
}
