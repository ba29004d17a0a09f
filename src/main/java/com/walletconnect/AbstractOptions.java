/*
 * Abstract options type combining BaseOptions with ConfigOptions and exposing zero as
 * DEFAULT_VALUE.
 */
package com.walletconnect;

public abstract class AbstractOptions extends BaseOptions implements ConfigOptions {
    public static final int DEFAULT_VALUE = 0;
}
