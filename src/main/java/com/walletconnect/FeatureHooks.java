/*
 * Base hooks that report disabled and reject every parameter array unless a subclass overrides
 * them.
 */
package com.walletconnect;

public abstract class FeatureHooks {

    public boolean isEnabled() {
        return false;
    }

    public boolean accepts(int[] params) {
        return false;
    }

}
