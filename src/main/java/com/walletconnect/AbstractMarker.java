/*
 * Abstract class with no members, giving subclasses no shared behaviour.
 */
package com.walletconnect;

public abstract class AbstractMarker {
}
