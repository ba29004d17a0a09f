/*
 * ASN.1 structure holding two integers, public key bytes and an algorithm identifier, and
 * convertible in both directions. The sequence constructor reads elements 0 to 3 in a fixed order,
 * and toASN1Primitive writes them back in that same order, so the two must change together. from
 * returns an existing instance as is, parses any other non-null object as a sequence, and returns
 * null for null.
 */
package com.walletconnect;

public final class KeyAgreementParams extends ExtensionBase2 {
    public final int firstInt;
    public final int secondInt;
    public final PublicKeyHolder publicKeyBytes;
    public final AlgorithmIdentifier parameters;

    public KeyAgreementParams(int i, int i2, PublicKeyHolder publicKeyHolder, AlgorithmIdentifier algorithmIdentifier) {
        this.firstInt = i;
        this.secondInt = i2;
        // A new PublicKeyHolder is built from the argument's key bytes rather than storing the
        // caller's holder.
        this.publicKeyBytes = new PublicKeyHolder(publicKeyHolder.getKeyBytes());
        this.parameters = algorithmIdentifier;
    }

    public KeyAgreementParams(AbstractSequence abstractSequence) {
        // Each element is cast to its expected type, so a sequence whose elements are out of this
        // order throws ClassCastException.
        this.firstInt = ((IntegerValue) abstractSequence.getObjectAt(0)).intValue();
        this.secondInt = ((IntegerValue) abstractSequence.getObjectAt(1)).intValue();
        this.publicKeyBytes = new PublicKeyHolder(((ParserA) abstractSequence.getObjectAt(2)).octets);
        this.parameters = AlgorithmIdentifier.getInstance(abstractSequence.getObjectAt(3));
    }

    public static KeyAgreementParams from(Asn1Object obj) {
        if ((Object) obj instanceof KeyAgreementParams) {
            return (KeyAgreementParams) (Object) obj;
        } else if (obj != null) {
            return new KeyAgreementParams(AbstractSequence.getInstance(obj));
        } else {
            return null;
        }
    }

    @Override
    public final Asn1Object toASN1Primitive() {
        ParserSourceB parserSourceB = new ParserSourceB();
        parserSourceB.add(new IntegerValue(this.firstInt));
        parserSourceB.add(new IntegerValue(this.secondInt));
        parserSourceB.add(new OctetStringValue(this.publicKeyBytes.getKeyBytes()));
        parserSourceB.add(this.parameters);
        return new SequenceValue(parserSourceB);
    }
}
