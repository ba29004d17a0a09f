// Stands in for part of img.ly's editor SDK, written from its caller ToolPanelUpdater: the tool panels' event table, which is ToolCallTable.
package com.walletconnect;

import java.util.HashMap;

public final class PanelCallRegistry {
    public static final HashMap synchronyCalls = ToolCallTable.synchronyCalls;
    private PanelCallRegistry() {
    }
}
