/*
 * Singleton Encoder for a record with a confidence and a language code. The static block builds
 * the named descriptors with their tags, and encode receives the value together with an
 * EncodingContext.
 */
package com.walletconnect;

public final class ConfidenceEncoder
implements Encoder {
    /**
     * Shared instance; the class declares no other fields, so one instance serves every caller.
     */
    public static final ConfidenceEncoder INSTANCE = new ConfidenceEncoder();

    // Field descriptors: "confidence" with tag 1, "languageCode" with tag 2.
    static {
        FieldDescriptorBuilder confidence = FieldDescriptorFactory.builder("confidence");
        ProtobufTag confidenceTag = new ProtobufTag(8);
        confidenceTag.tag = 1;
        FieldDescriptorBuilder languageCode = DescriptorHelper.withTagThen(confidenceTag, confidence, "languageCode");
        ProtobufTag languageCodeTag = new ProtobufTag(8);
        languageCodeTag.tag = 2;
        DescriptorHelper.withTag(languageCodeTag, languageCode);
    }

    @Override
    public final void encode(Object object, Object object2) {
        PrefsUtils.checkNullCast(object);
        // The second argument must be an EncodingContext, otherwise this cast throws
        // ClassCastException.
        EncodingContext encodingContext = (EncodingContext)object2;
        throw null;
    }
}
