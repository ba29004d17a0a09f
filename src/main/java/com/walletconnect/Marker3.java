/*
 * Empty interface; implementing types gain only the type itself.
 */
package com.walletconnect;

public interface Marker3 {
}
