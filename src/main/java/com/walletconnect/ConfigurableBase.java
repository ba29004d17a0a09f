/*
 * Empty abstract base whose subclasses gain the Lifecycle type and nothing else.
 */
package com.walletconnect;

public abstract class ConfigurableBase implements Lifecycle {
}
