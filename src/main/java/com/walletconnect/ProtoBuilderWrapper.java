/*
 * Subclass of protobuf's k, seeded with WrappedMessage.defaultInstance().
 */
package com.walletconnect;

public final class ProtoBuilderWrapper extends com.google.protobuf.k {
    public ProtoBuilderWrapper() {
        super(WrappedMessage.defaultInstance());
    }
}
