// Stands in for part of img.ly's editor SDK, written from its caller ViewStateBinder: the progress view's event table, which this build lacks (the calls read it only to have it loaded).
package com.walletconnect;

import java.util.HashMap;

public final class ProgressViewCallbacks {
    /** The table's calls by event (none are registered here). */
    public static final HashMap a = new HashMap();

    private ProgressViewCallbacks() {
    }
}
