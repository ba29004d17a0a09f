// Stands in for part of img.ly's editor SDK, written from its caller ToolPanelUpdater: the sprite duration panel's event table, as far as the call reads it: its delayed batch, which the time-out queue l runs as its last kind (the panel's settings update).
package com.walletconnect;

public final class SpriteDurationCallRegistry {
    public static final ActionKey syncBatch = new ActionKey(22);
    private SpriteDurationCallRegistry() {
    }
}
