/*
 * Empty interface; implementing it adds a type but no methods.
 */
package com.walletconnect;

public interface PlaceholderMarker {
}
