/*
 * Exposes one shared instance of a BuiltInsBase named DefaultBuiltIns, built with
 * setInitialized(false).
 */
package com.walletconnect;

public final class DefaultBuiltIns extends BuiltInsBase {

    public static final DefaultBuiltIns instance = new DefaultBuiltIns();

    public DefaultBuiltIns() {
        super(new ModuleName("DefaultBuiltIns"));
        setInitialized(false);
    }
}
