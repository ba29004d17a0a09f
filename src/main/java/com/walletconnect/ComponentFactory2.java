/*
 * Ignores the requested class and returns a new FlaggedViewModel built with true on every call.
 */
package com.walletconnect;

public final class ComponentFactory2 implements ViewModelProviderFactory {
    @Override
    public final ViewModelInstance create(Class cls) {
        return new FlaggedViewModel(true);
    }
}
