/*
 * Shared single instance of a ValueTypeCheck implementation that adds no members of its own.
 */
package com.walletconnect;

public final class DefaultSingleton implements ValueTypeCheck {
    public static final DefaultSingleton INSTANCE = new DefaultSingleton();
}
