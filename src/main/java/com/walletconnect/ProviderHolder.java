/*
 * Holds one ValueProvider created at class load and shared through a static field.
 */
package com.walletconnect;

public abstract class ProviderHolder {
    public static final ValueProvider provider = new ValueProvider();
}
