/*
 * Three shared named constants. With no equals override they compare by identity, so a new
 * instance named "ENABLED" is not equal to ENABLED.
 */
package com.walletconnect;

public final class LifecycleState2 {

    public static final LifecycleState2 ENABLED = new LifecycleState2("ENABLED");

    public static final LifecycleState2 DISABLED = new LifecycleState2("DISABLED");

    public static final LifecycleState2 DESTROYED = new LifecycleState2("DESTROYED");

    public final String name;

    public LifecycleState2(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return name;
    }
}
