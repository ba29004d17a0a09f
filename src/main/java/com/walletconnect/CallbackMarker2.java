/*
 * Empty interface with no methods, usable only as a type tag.
 */
package com.walletconnect;

public interface CallbackMarker2 {
}
