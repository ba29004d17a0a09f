/*
 * Empty interface; implementing it adds no methods to a type.
 */
package com.walletconnect;

public interface Marker7 {
}
