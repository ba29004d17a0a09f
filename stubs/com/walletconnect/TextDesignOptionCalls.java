// Stands in for part of img.ly's editor SDK, written from its caller PanelUpdateAction: the text design option panel's event table, as far as its calls read it: the panel's two delayed calls, which the time-out queue l runs as kinds 14 and 15.
package com.walletconnect;

public final class TextDesignOptionCalls {
    /** After a layer touch ended: the panel saves its local state while it is the current tool (kind 14). */
    public static final ActionKey updateAction = new ActionKey(14);

    /** The panel's quick options show only while it is the current tool (kind 15). */
    public static final ActionKey initAction = new ActionKey(15);

    private TextDesignOptionCalls() {
    }
}
