/*
 * Declares an empty interface with no methods, usable only as a type marker.
 */
package com.walletconnect;

public interface MarkerInterface4 {
}
