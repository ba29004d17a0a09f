/*
 * Subclass of com.google.protobuf.k constructed from the Token default instance.
 */
package com.walletconnect;

public final class TokenMessage extends com.google.protobuf.k {
    public TokenMessage() {
        super(Token.getDefaultInstance());
    }
}
