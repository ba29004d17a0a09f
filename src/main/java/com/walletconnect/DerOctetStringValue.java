/*
 * Wraps a non-null byte array as a primitive value that writeEncoded outputs with the number 25,
 * with its descriptor kept in the shared TYPE field. Equality needs the same class and identical
 * bytes, and hashCode hashes those bytes, so the two stay consistent. A DerApplicationOctets
 * holding the same bytes is never equal to it, because the instanceof check fails.
 */
package com.walletconnect;

import java.io.IOException;
import java.util.Arrays;

public final class DerOctetStringValue extends PrimitiveValue implements TextValue {
    public static final TypeDescriptor TYPE;
    public final byte[] contents;

    static {
        TYPE = new TypeDescriptor(25, 7, DerOctetStringValue.class);
    }

    @Override
    public final int encodedLength(boolean isSentence) {
        return DerOutputStream.encodedLength(this.contents.length, isSentence);
    }

    public final int computeHash() {
        return HelperUtils.hashByteArray(this.contents);
    }

    @Override
    public final String getString() {
        return ByteStrings.toText(this.contents);
    }

    @Override
    public final int hashCode() {
        return this.computeHash();
    }

    @Override
    public final boolean contentEquals(PrimitiveValue other) {
        if (!(other instanceof DerOctetStringValue)) {
            return false;
        }
        byte[] types;
        types = ((DerOctetStringValue)other).contents;
        return Arrays.equals(contents, types);
    }

    @Override
    public final void encode(DerOutputStream outputString, boolean isClass) throws IOException {
        outputString.writeEncoded(25, isClass, this.contents);
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }



    public DerOctetStringValue(byte[] contents) {
        super();
        // Null is rejected here with an explicit NullPointerException, so every other method can
        // read contents and its length without a null check.
        if (contents == null) {
            throw new NullPointerException("'contents' cannot be null");
        } else {
            this.contents = contents;
        }
    }
}
