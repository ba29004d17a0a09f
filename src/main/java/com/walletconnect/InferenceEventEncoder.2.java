/*
 * A singleton ValueEncoder whose static block builds a chain of field descriptors. The chain runs
 * through DescriptorChain with the names "inferenceCommonLogEvent", "imageInfo" and
 * "detectorOptions" and with FieldTags numbered 1, 2 and 3.
 */
package com.walletconnect;

public final class InferenceEventEncoder implements ValueEncoder {
    public static final InferenceEventEncoder INSTANCE = new InferenceEventEncoder();

    static {
        DescriptorBuilder commonLogEvent = DescriptorBuilders.named("inferenceCommonLogEvent");
        FieldTag tag1 = new FieldTag(8);
        // Each FieldTag is created with 8 and then given its field number. Each buildThenNext
        // result feeds the next step, so the order of these steps fixes the chain.
        tag1.number = 1;
        DescriptorBuilder imageInfo = DescriptorChain.buildThenNext(tag1, commonLogEvent, "imageInfo");
        FieldTag tag2 = new FieldTag(8);
        tag2.number = 2;
        DescriptorBuilder detectorOptions = DescriptorChain.buildThenNext(tag2, imageInfo, "detectorOptions");
        FieldTag tag3 = new FieldTag(8);
        tag3.number = 3;
        DescriptorChain.buildLast(tag3, detectorOptions);
    }

    @Override // com.walletconnect.ValueEncoder
    public final void encode(Object obj, Object obj2) {
        EncoderChecks.verify(obj);
        EncodingContext encodingContext = (EncodingContext) obj2;
        throw null;
    }
}
