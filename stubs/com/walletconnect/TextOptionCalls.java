// Stands in for part of img.ly's editor SDK, written from its caller PanelUpdateAction: the text option panel's event table, as far as its calls read it: the panel's two delayed calls, which the time-out queue l runs as kinds 16 and 17.
package com.walletconnect;

public final class TextOptionCalls {
    /** After a layer touch ended: the panel saves its local state while it is the current tool (kind 16). */
    public static final ActionKey updateAction = new ActionKey(16);

    /** The panel's quick options show only while it is the current tool (kind 17). */
    public static final ActionKey initAction = new ActionKey(17);

    private TextOptionCalls() {
    }
}
