/*
 * Holds an ASN.1 algorithm identifier, which is an object identifier plus optional parameters. It
 * can be built directly, taken from an existing instance, or parsed from a one- or two-element
 * sequence, and it encodes back to a DER sequence in the same shape.
 */
package com.walletconnect;

public final class AlgorithmIdentifier extends ExtensionBase2 {
    public final Asn1ObjectIdentifier algorithm;
    public ParserSourceA parameters;

    public AlgorithmIdentifier(Asn1ObjectIdentifier asn1ObjectIdentifier) {
        this.algorithm = asn1ObjectIdentifier;
    }

    public AlgorithmIdentifier(Asn1ObjectIdentifier asn1ObjectIdentifier, ParserSourceA parserSourceA) {
        this.algorithm = asn1ObjectIdentifier;
        this.parameters = parserSourceA;
    }

    /**
     * Returns the argument itself when it is already an instance, parses any other non-null value
     * as a sequence, and returns null for null.
     */
    public static AlgorithmIdentifier getInstance(Object obj) {
        if (obj instanceof AlgorithmIdentifier) {
            return (AlgorithmIdentifier) obj;
        }
        if (obj != null) {
            return new AlgorithmIdentifier(AbstractSequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        ParserSourceB aSN1EncodableVector = new ParserSourceB(2);
        aSN1EncodableVector.add(this.algorithm);
        // Parameters are optional, so leaving them out yields a one-element sequence holding only
        // the identifier.
        ParserSourceA aSN1Encodable = this.parameters;
        if (aSN1Encodable != null) {
            aSN1EncodableVector.add(aSN1Encodable);
        }
        return new DerSequence(aSN1EncodableVector);
    }

    public AlgorithmIdentifier(AbstractSequence sequence) {
        // Only sizes 1 and 2 are valid; for example, an empty or a three-element sequence is
        // rejected.
        if (sequence.size() < 1 || sequence.size() > 2) {
            throw new IllegalArgumentException("Bad sequence size: " + sequence.size());
        }
        this.algorithm = Asn1ObjectIdentifier.getInstance(sequence.getObjectAt(0));
        // With no second element the parameters stay null, matching what toASN1Primitive leaves
        // out.
        this.parameters = sequence.size() == 2 ? sequence.getObjectAt(1) : null;
    }
}
