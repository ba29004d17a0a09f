// Stands in for part of img.ly's editor SDK, written from its caller ToolPanelUpdater: the check made on a call's target whose class this build lacks (as the time-out queue's vj0.z).
package com.walletconnect;

public final class MissingTarget {
    private MissingTarget() {
    }

    public static void check(Object target) {
        vj0.z(target);
    }
}
