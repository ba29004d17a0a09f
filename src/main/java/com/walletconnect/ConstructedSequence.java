/*
 * A sequence element whose parsers read the raw parts, the list parts or the stored elements, and
 * whose encoding writes every element under the constructed tag.
 */
package com.walletconnect;

import java.io.IOException;

public final class ConstructedSequence extends AbstractSequence {
    public ConstructedSequence() {
    }

    public ConstructedSequence(ParserSourceB aSN1Object) {
        super(aSN1Object);
    }

    public ConstructedSequence(ParserSourceA encodable) {
        super(encodable);
    }

    @Override
    public final PrimitiveA toPrimitive() {
        // Converts itself to the definite form first and returns that form's primitive.
        return ((AbstractSequence) toDefiniteObject()).toPrimitive();
    }

    @Override
    public final EncoderA newRawParser() {
        return new EncoderB(getRawParts());
    }

    @Override
    public final ParserA newListParser() {
        return new ParserC(getListParts());
    }

    @Override
    public final ParserB newSetParser() {
        return new ParserD(this.elements);
    }

    @Override
    public final void encodeBody(DerOutputStream derOutputStream, boolean z) throws IOException {
        // 48 is the constructed SEQUENCE tag
        derOutputStream.writeElements(z, 48, this.elements);
    }

    @Override
    public final int encodedLength(boolean withTag) {
        // The length starts at 4 with the tag and 3 without, then adds each element's full length
        // including its own tag. Example: elements of 3 and 5 bytes give 4 + 3 + 5 = 12 with the
        // tag.
        int length = withTag ? 4 : 3;
        int count = this.elements.length;
        for (int i = 0; i < count; i++) {
            length += this.elements[i].asPrimitive().encodedLength(true);
        }
        return length;
    }
}
