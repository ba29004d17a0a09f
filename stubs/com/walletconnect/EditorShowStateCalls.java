// Stands in for part of img.ly's editor SDK, written from its caller EditorStateDispatcher2: the show state's event table, as far as its calls read it: the show state's delayed call, which the time-out queue l runs as kind 4 (the show state's update).
package com.walletconnect;

public final class EditorShowStateCalls {
    /** The show state's delayed call. */
    public static final ActionKey synchronyCalls = new ActionKey(4);

    private EditorShowStateCalls() {
    }
}
