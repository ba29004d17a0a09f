/*
 * Contract for deriving a factory that also covers a given subcomponent class together with its
 * Encoder.
 */
package com.walletconnect;

public interface ComponentFactory {
  ComponentFactory withSubcomponent(Class subcomponent, Encoder encoder);
}
