/*
 * Single shared marker object whose toString returns a fixed class-style name.
 */
package com.walletconnect;

public final class NullRequestData {
    public static final NullRequestData INSTANCE = new NullRequestData();

    @Override
    public final String toString() {
        return "coil.request.NullRequestData";
    }
}
