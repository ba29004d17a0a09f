/*
 * Provider2 subclass offering a shared INSTANCE; its only override, toString, labels it a no-op
 * provider.
 */
package com.walletconnect;

import java.util.concurrent.atomic.AtomicBoolean;

public final class NoOpProvider extends Provider2 {
    public static final NoOpProvider INSTANCE = new NoOpProvider();

    public NoOpProvider() {
        super();
        new AtomicBoolean();
    }

    @Override
    public final String toString() {
        return "No-op Provider";
    }
}
