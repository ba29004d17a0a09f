/*
 * A singleton Encoder whose static block declares the field descriptors for an inference log
 * event, chaining three field names with protobuf tags.
 */
package com.walletconnect;

public final class InferenceLogEventEncoder implements Encoder {
    public static final InferenceLogEventEncoder INSTANCE = new InferenceLogEventEncoder();

    static {
        // Each step receives the builder returned by the previous call, together with a new
        // ProtobufTag whose tag is set to 1, 2 and 3 in turn.
        FieldDescriptorBuilder eventField = FieldDescriptors.builder("inferenceCommonLogEvent");
        ProtobufTag tag1 = new ProtobufTag(7);
        tag1.tag = 1;
        FieldDescriptorBuilder optionsField = EncoderHelpers.nextField(tag1, eventField, "options");
        ProtobufTag tag2 = new ProtobufTag(7);
        tag2.tag = 2;
        FieldDescriptorBuilder imageInfoField = EncoderHelpers.nextField(tag2, optionsField, "imageInfo");
        ProtobufTag tag3 = new ProtobufTag(7);
        tag3.tag = 3;
        EncoderHelpers.finishField(tag3, imageInfoField);
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        CommonUtils2.checkNullCast(obj);
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
