/*
 * Keeps a sequence as its encoded bytes until something needs its contents. size, getObjectAt and
 * the two object conversions call materialize first, and from then on the inherited element list
 * serves every call. getObjects and encode read the bytes directly while they remain, so
 * enumerating or writing the sequence leaves it undecoded.
 */
package com.walletconnect;

import java.io.IOException;
import java.util.Enumeration;

public final class LazyEncodedSequence extends AsnSequenceBase {
    public byte[] encodedBytes;

    public LazyEncodedSequence(byte[] encodedBytes) {
        super();
        this.encodedBytes = encodedBytes;
    }

    @Override
    public final AsnObjectBase toCanonicalObject() {
        if (this.encodedBytes != null)
            materialize();
        return super.toCanonicalObject();
    }

    @Override
    public final AsnObjectBase toStoredObject() {
        if (this.encodedBytes != null)
            materialize();
        return super.toStoredObject();
    }

    @Override
    public final synchronized AsnElement getObjectAt(int index) {
        if (this.encodedBytes != null)
            materialize();
        return super.getObjectAt(index);
    }

    @Override
    public final synchronized Enumeration getObjects() {
        if (this.encodedBytes == null)
            return super.getObjects();
        // A new enumeration over the bytes is built on each call and nothing is stored, so every
        // enumeration decodes again.
        return new EncodedElementEnumeration(this.encodedBytes, 1);
    }

    // Decodes the still-encoded bytes into the element list and drops them.
    public final void materialize() {
        EncodedElementEnumeration enumeration = new EncodedElementEnumeration(this.encodedBytes, 1);
        while (enumeration.hasMoreElements())
            elements.addElement(enumeration.nextElement());
        // Nulling the bytes moves every accessor onto the decoded list. If the bytes stayed set, a
        // later call would decode again and append each element a second time.
        this.encodedBytes = null;
    }

    @Override
    public final void encode(ProtoWriter2 writer) throws IOException {
        if (this.encodedBytes != null) {
            writer.writeEncoded(48, this.encodedBytes);
            return;
        }
        super.toStoredObject().encode(writer);
    }

    @Override
    public final int encodedLength() throws IOException {
        // The total is one tag octet, plus the octets lengthOctets reports for the content size,
        // plus the content itself. Once the sequence is decoded, the stored object reports the
        // length instead.
        return (this.encodedBytes != null) ? (LengthCalculator.lengthOctets(this.encodedBytes.length) + 1 + this.encodedBytes.length) : super.toStoredObject().encodedLength();
    }

    @Override
    public final synchronized int size() {
        if (this.encodedBytes != null)
            materialize();
        return super.size();
    }
}
