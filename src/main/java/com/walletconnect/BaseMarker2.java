/*
 * Declares an empty abstract base class with no members at all.
 */
package com.walletconnect;

public abstract class BaseMarker2 {
}
