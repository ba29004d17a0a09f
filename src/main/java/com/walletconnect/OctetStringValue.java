/*
 * ASN.1 octet string whose contents are either the given bytes or the encoding of another object.
 * It is primitive, serves as its own DER and DL form, and encodes its contents under tag 4.
 */
package com.walletconnect;

import java.io.IOException;

public final class OctetStringValue extends OctetStringBase {
    public OctetStringValue(AsnEncodable encodable) throws IOException {
        super(encodable.toAsnPrimitive().getEncoded());
    }

    public OctetStringValue(byte[] data) {
        super(data);
    }

    @Override
    public final AsnPrimitive toDerObject() {
        return this;
    }

    @Override
    public final AsnPrimitive toDlObject() {
        return this;
    }

    @Override
    public final void encode(AsnWriter writer, boolean z) throws IOException {
        // Tag 4 is the universal OCTET STRING tag. z is passed straight through, here to
        // writeEncoded and below to encodedLength.
        writer.writeEncoded(4, z, this.contents);
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }

    @Override
    public final int encodedLength(boolean z) {
        return AsnWriter.encodedLength(this.contents.length, z);
    }
}
