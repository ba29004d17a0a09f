/*
 * Runtime instance of the ProtobufField annotation that holds a field tag and an integer encoding
 * and implements the annotation contract by hand. annotationType reports ProtobufField, and
 * equality and hashing use tag and intEncoding.
 */
package com.walletconnect;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class ProtobufAnnotation implements ProtobufField {

    public final int tag;
    public final zzah intEncoding;

    public ProtobufAnnotation(int tag, zzah intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public final Class annotationType() {
        return ProtobufField.class;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProtobufAnnotation)) {
            return false;
        }
        // It matches only other ProtobufAnnotation instances, so a different implementation of
        // ProtobufField with the same values is never equal.
        if (this.tag != ((ProtobufAnnotation) o).tag || !this.intEncoding.equals(((ProtobufAnnotation) o).intEncoding)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each member is XORed with its own constant before the two are summed. intEncoding must
        // be non-null here and in equals.
        return (this.tag ^ 0xde0d66) + (this.intEncoding.hashCode() ^ 0x79ad669e);
    }

    @Override
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tag + "intEncoding=" + this.intEncoding + ")";
    }

}
