/*
 * Singleton encoder; loading the class builds a field descriptor named "identifiedLanguage"
 * carrying tag 1 through the tagged-payload helper.
 */
package com.walletconnect;

public final class ResultValidator implements Encoder {
    public static final ResultValidator INSTANCE = new ResultValidator();

    static {
        FieldDescriptorBuilder builder = FieldDescriptors.builder("identifiedLanguage");
        TaggedPayload taggedPayload = new TaggedPayload(8);
        taggedPayload.tag = 1;
        EncoderSupport.withTag(taggedPayload, builder);
    }

    @Override // com.walletconnect.Encoder
    public final void apply(Object obj, Object obj2) {
        CommonUtils2.checkNullCast(obj);
        ValueWriter2 valueWriter2 = (ValueWriter2) obj2;
        throw null;
    }
}
