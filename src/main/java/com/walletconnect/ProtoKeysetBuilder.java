/*
 * Builder for ProtoKeysetTemplate messages that starts from its default instance. mergeFrom passes
 * the whole byte array, offset zero and full length, to the inherited f.
 */
package com.walletconnect;

public final class ProtoKeysetBuilder extends com.google.crypto.tink.shaded.protobuf.k implements KeyMaterialOrBuilder {
    public ProtoKeysetBuilder() {
        super(ProtoKeysetTemplate.getDefaultInstance());
    }

    @Override
    public final com.google.crypto.tink.shaded.protobuf.l getUnknownFields() {
        return this.a;
    }

    @Override
    public final MessageBuilder mergeFrom(byte[] bArr) {
        f(0, bArr, bArr.length);
        return this;
    }
}
