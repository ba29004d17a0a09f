/*
 * Exposes a shared instance of this SingletonBase subclass as INSTANCE.
 */
package com.walletconnect;

public final class NoOpHolder2 extends SingletonBase {
    public static final NoOpHolder2 INSTANCE = new NoOpHolder2();
}
