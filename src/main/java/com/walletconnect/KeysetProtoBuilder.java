/*
 * Builder seeded with the default KeysetProto instance. m hands the whole byte array, from offset
 * 0 through its length, to f and returns this for chaining; a null array throws at .length.
 */
package com.walletconnect;

public final class KeysetProtoBuilder extends com.google.crypto.tink.shaded.protobuf.k implements KeyFormatOrBuilder {
    public KeysetProtoBuilder() {
        super(KeysetProto.getDefaultInstance());
    }

    @Override
    public final com.google.crypto.tink.shaded.protobuf.l a() {
        return a;
    }

    @Override
    public final ProtoBuilder m(byte[] primaryId) {
        f(0, primaryId, primaryId.length);
        return this;
    }
}
