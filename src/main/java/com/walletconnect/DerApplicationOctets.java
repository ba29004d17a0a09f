/*
 * Wraps a raw byte array as a primitive value that writeEncoded outputs with the number 21. Two
 * values are equal only when both are this type and Arrays.equals finds identical bytes. hashCode
 * hashes the same bytes, so equal values hash alike, and getString and encodedLength are also
 * derived from that array.
 */
package com.walletconnect;

import java.io.IOException;
import java.util.Arrays;

public final class DerApplicationOctets extends PrimitiveValue implements TextValue {
    public final byte[] contents;
    static {
        new TypeDescriptor(21, 23, DerApplicationOctets.class);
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
    public final boolean contentEquals(PrimitiveValue other) {
        if (!(other instanceof DerApplicationOctets)) {
            return false;
        }
        byte[] types;
        types = ((DerApplicationOctets)other).contents;
        return Arrays.equals(contents, types);
    }

    @Override
    public final void encode(DerOutputStream outputString, boolean isClass) throws IOException {
        outputString.writeEncoded(21, isClass, this.contents);
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }

    @Override
    public final int hashCode() {
        return this.computeHash();
    }


    /**
     * The array reference is stored as passed, so later changes by the caller alter the encoding,
     * the hash and equality.
     */
    public DerApplicationOctets(byte[] contents) {
        super();
        this.contents = contents;
    }

}
