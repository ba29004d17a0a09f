/*
 * Holds the content bytes of a primitive ASN.1 octet string and supplies its hex text, encoded
 * size, encoding and byte-wise equality.
 */
package com.walletconnect;

import java.io.IOException;

public final class OctetStringValue2 extends AsnObjectBase implements AsnOctetStringCarrier {
    public final byte[] bytes;

    public OctetStringValue2(byte[] bArr) {
        this.bytes = AnnotationUtils.cloneBytes(bArr);
    }

    @Override
    public final String toHexString() {
        return HexEncoder.encode(this.bytes);
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }

    @Override
    public final int encodedLength() {
        byte[] bArr = this.bytes;
        // One identifier byte, then the length field, then the content; for 3 content bytes that
        // is 1 + LengthEncoder.sizeOf(3) + 3.
        return LengthEncoder.sizeOf(bArr.length) + 1 + bArr.length;
    }

    @Override
    public final void encode(ProtoWriter2 protoWriter2) throws IOException {
        protoWriter2.writeBytes(21, this.bytes);
    }

    @Override
    public final int hashCode() {
        return AnnotationUtils.hashBytes(this.bytes);
    }

    @Override
    public final boolean asn1Equals(AsnObjectBase asnObjectBase) {
        if (!(asnObjectBase instanceof OctetStringValue2)) {
            return false;
        }
        // Equality looks only at content bytes, and an object of any other type never matches.
        return AnnotationUtils.areEqual(this.bytes, ((OctetStringValue2) asnObjectBase).bytes);
    }
}
