/*
 * Three named state constants, ENABLED, DISABLED and DESTROYED, compared by identity because
 * equals is not overridden; toString returns the name.
 */
package com.walletconnect;

public final class LifecycleState {

    public final String name;

    public LifecycleState(String name) {
        this.name = name;
    }

    public static final LifecycleState ENABLED = new LifecycleState("ENABLED");
    public static final LifecycleState DISABLED = new LifecycleState("DISABLED");
    public static final LifecycleState DESTROYED = new LifecycleState("DESTROYED");

    @Override
    public final String toString() {
        return name;
    }
}
