/*
 * Component base that adds itself to its host's component count when built. It runs its subclass
 * setup once through initialize and records that in the host's initialized count. checkInitialized
 * lets callers insist that setup has already happened.
 */
package com.walletconnect;

public abstract class InitializableComponent extends ScopedComponent {
    public boolean initialized;

    public InitializableComponent(ComponentHost componentHost) {
        super(componentHost);
        host.componentCount++;
    }

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // Runs before the flag is set, so if onInitialize throws, neither the count nor the flag
        // changes and initialize can be called again.
        onInitialize();
        host.initializedComponentCount++;
        this.initialized = true;
    }

    public abstract boolean onInitialize();
}
