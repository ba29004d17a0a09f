// Stands in for part of img.ly's editor SDK, written from its caller ViewStateBinder: the tool container's event table under the name its calls read (the calls read it only to have it loaded); the table itself is CallRegistry2.
package com.walletconnect;

import java.util.HashMap;

public final class ToolContainerCallbacks {
    /** The table's synchronous calls: CallRegistry2's (it registers none). */
    public static final HashMap a = CallRegistry2.syncCalls;

    private ToolContainerCallbacks() {
    }
}
