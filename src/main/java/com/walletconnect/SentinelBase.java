/*
 * Abstract base that adds one constant, NONE, set to 0 at class load.
 */
package com.walletconnect;

public abstract class SentinelBase extends ScalarBase implements ScalarContract {
    public static final int NONE;

    static {
        NONE = 0;
    }
}
