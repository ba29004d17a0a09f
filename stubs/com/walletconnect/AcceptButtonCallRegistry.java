// Stands in for part of img.ly's editor SDK, written from its caller ToolPanelUpdater: the accept button's event table, as far as the call reads it: its delayed batch, which the time-out queue l runs as kind 18 (the button's update).
package com.walletconnect;

public final class AcceptButtonCallRegistry {
    public static final ActionKey syncBatch = new ActionKey(18);
    private AcceptButtonCallRegistry() {
    }
}
