/*
 * Empty interface with no methods; implementing it adds no behaviour.
 */
package com.walletconnect;

public interface MarkerInterface {
}
