/*
 * Holds one shared PrefsStore, created with argument 0 when the class is first initialized.
 */
package com.walletconnect;

public abstract class PrefsHolder {
    public static final PrefsStore defaultPrefs = new PrefsStore(0);
}
