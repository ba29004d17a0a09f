/*
 * The only constructor sets the final enabled flag to true, so getAppearance returns
 * PrefsHelper.defaultAppearance on every instance.
 */
package com.walletconnect;

public final class EnabledFlagHolder {
    public final boolean enabled;

    public EnabledFlagHolder() {
        this.enabled = true;
    }

    public Appearance getAppearance() {
        if (this.enabled) {
            return PrefsHelper.defaultAppearance;
        }
        return null;
    }
}
