/*
 * Stateless singleton that implements CallbackContract and declares no overrides of its own.
 */
package com.walletconnect;

public final class EmptyCallbacks implements CallbackContract {
    public static final EmptyCallbacks INSTANCE = new EmptyCallbacks();
}
