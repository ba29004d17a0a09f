/*
 * Singleton Encoder whose static block takes the descriptor named optionsType and applies to it,
 * through CodegenHelpers.applyOOnly, a TaggedPayload built with 7 and tagged 1.
 */
package com.walletconnect;

public final class InferenceOptionsEncoder implements Encoder {
    public static final InferenceOptionsEncoder INSTANCE = new InferenceOptionsEncoder();

    static {
        FieldDescriptor descriptor = BuiltPath.named("optionsType");
        TaggedPayload payload1 = new TaggedPayload(7);
        payload1.tag = 1;
        CodegenHelpers.applyOOnly(payload1, descriptor);
    }

    @Override // com.walletconnect.Encoder
    public final void encode(Object obj, Object obj2) {
        CommonUtils2.checkNullCast(obj);
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
