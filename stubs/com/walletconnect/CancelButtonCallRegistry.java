// Stands in for part of img.ly's editor SDK, written from its caller ToolPanelUpdater: the cancel button's event table, which is CallRegistry3.
package com.walletconnect;

public final class CancelButtonCallRegistry {
    public static final ActionKey syncBatch = CallRegistry3.syncBatch;
    private CancelButtonCallRegistry() {
    }
}
