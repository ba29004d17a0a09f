/*
 * Builds a component result from a drawable provider and parameters, and exposes one shared
 * default factory.
 */
package com.walletconnect;

public interface ComponentFactory3 {
    ComponentResult create(
            DrawableProvider provider,
            ComponentParams params
    );

    DefaultComponentFactory defaultInstance = new DefaultComponentFactory();
}
