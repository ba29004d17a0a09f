/*
 * Exposes DefaultConfig.INSTANCE as a shared constant on the interface.
 */
package com.walletconnect;

public interface ConfigHolder {

    DefaultConfig DEFAULT = DefaultConfig.INSTANCE;
}
