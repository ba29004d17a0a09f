/*
 * Exposes ComposeViewHook.DEFAULT as an interface constant for implementers.
 */
package com.walletconnect;

public interface ConstantsHolder {
    public static final ComposeViewHook DEFAULT_VALUE = ComposeViewHook.DEFAULT;
}
