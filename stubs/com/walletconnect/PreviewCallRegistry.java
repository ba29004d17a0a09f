// Stands in for part of img.ly's editor SDK, written from its caller DirtyCallHandler: the preview view's event table, which is EditorCallTable.
package com.walletconnect;

import java.util.HashMap;

public final class PreviewCallRegistry {
    public static final HashMap synchronyCalls = EditorCallTable.synchronyCalls;
    private PreviewCallRegistry() {
    }
}
