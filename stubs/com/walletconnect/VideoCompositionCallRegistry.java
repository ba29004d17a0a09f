// Stands in for part of img.ly's editor SDK, written from its caller DirtyCallHandler: the video composition operation's event table, which is CallRegistry6.
package com.walletconnect;

import java.util.HashMap;

public final class VideoCompositionCallRegistry {
    public static final HashMap synchronyCalls = CallRegistry6.synchronyCalls;

    /** The operation's delayed call (kind 6 of the time-out queue). */
    public static final ActionKey delayedCall = CallRegistry6.defaultHolder;

    private VideoCompositionCallRegistry() {
    }
}
