// Stands in for part of img.ly's editor SDK, written from its caller EditorStateDispatcher2: the smart sticker config's event table, which this build lacks (the calls read it only to have it loaded).
package com.walletconnect;

import java.util.HashMap;

public final class SmartStickerConfigCalls {
    /** The table's synchronous calls by event (none are registered here). */
    public static final HashMap synchronyCalls = new HashMap();

    private SmartStickerConfigCalls() {
    }
}
