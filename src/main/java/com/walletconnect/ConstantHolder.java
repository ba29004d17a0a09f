/*
 * Holds one shared ObservedFlagHolder, created when the class loads.
 */
package com.walletconnect;

public final class ConstantHolder {

    public static final ObservedFlagHolder INSTANCE = new ObservedFlagHolder();
}
