/*
 * Declares an empty interface with no methods, usable only as a type.
 */
package com.walletconnect;

public abstract interface FlagMarker {
}
