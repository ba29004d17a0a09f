/*
 * Holds one shared Dispatcher, created with argument 3 when the class initializes.
 */
package com.walletconnect;

public abstract class DefaultDispatcherHolder {
    public static final Dispatcher dispatcher = new Dispatcher(3);
}
