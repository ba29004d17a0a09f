/*
 * Empty interface with no members; implementing it adds only a type.
 */
package com.walletconnect;

public interface Marker5 {}
