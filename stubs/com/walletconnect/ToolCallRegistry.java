// Stands in for part of img.ly's editor SDK, written from its caller ToolPanelUpdater: the tool table of a class this build lacks, as far as the call reads it: its delayed batch, which the time-out queue l runs as kind 19 (a check of the target only).
package com.walletconnect;

public final class ToolCallRegistry {
    public static final ActionKey syncBatch = new ActionKey(19);
    private ToolCallRegistry() {
    }
}
