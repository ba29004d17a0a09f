/*
 * Adds no members; one shared instance is exposed statically.
 */
package com.walletconnect;

public final class EmptyCallback extends CallbackBase {
    public static final EmptyCallback instance = new EmptyCallback();
}
