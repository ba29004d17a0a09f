/*
 * Singleton Encoder whose static block builds tagged descriptors in a chain. It starts from the
 * descriptor named inferenceCommonLogEvent, and each CodegenHelpers call takes a TaggedPayload
 * tagged 1, 2 or 3 plus the previous result. Along the chain it passes the names options and
 * imageInfo.
 */
package com.walletconnect;

public final class InferenceEventEncoder implements Encoder {
    public static final InferenceEventEncoder INSTANCE = new InferenceEventEncoder();

    static {
        FieldDescriptor descriptor = BuiltPath.named("inferenceCommonLogEvent");
        // Each payload is built with 9 and then given the tag of its step in the chain.
        TaggedPayload payload1 = new TaggedPayload(9);
        payload1.tag = 1;
        FieldDescriptor options = CodegenHelpers.applyNAndBuildTagged(payload1, descriptor, "options");
        TaggedPayload payload2 = new TaggedPayload(9);
        payload2.tag = 2;
        FieldDescriptor imageInfo = CodegenHelpers.applyNAndBuildTagged(payload2, options, "imageInfo");
        TaggedPayload payload3 = new TaggedPayload(9);
        payload3.tag = 3;
        CodegenHelpers.applyNOnly(payload3, imageInfo);
    }

    @Override // com.walletconnect.Encoder
    public final void encode(Object obj, Object obj2) {
        CommonUtils2.checkNullCast(obj);
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
