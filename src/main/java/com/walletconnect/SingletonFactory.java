/*
 * Empty UserInfoState implementation, exposed as one shared INSTANCE.
 */
package com.walletconnect;

public final class SingletonFactory implements UserInfoState {
    public static final SingletonFactory INSTANCE = new SingletonFactory();
}
