/*
 * Declares an empty interface whose only effect is a type tag.
 */
package com.walletconnect;

public interface MarkerInterface3 {}
