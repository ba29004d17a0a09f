// Stands in for part of img.ly's editor SDK, written from its caller DirtyCallHandler: the event table of the load operation, which this build lacks (the calls read it only to have it loaded).
package com.walletconnect;

import java.util.HashMap;

public final class LoadOperationCallRegistry {
    /** The table's synchronous calls by event (none are registered here). */
    public static final HashMap synchronyCalls = new HashMap();
    private LoadOperationCallRegistry() {
    }
}
