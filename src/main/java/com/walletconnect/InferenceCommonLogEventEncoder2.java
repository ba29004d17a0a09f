/*
 * Singleton encoder whose static initializer builds a chain of field descriptors for
 * inferenceCommonLogEvent. The chain is options with tag 1, then imageInfo with tag 2, then a
 * third TagAnnotation with tag 3 applied to the imageInfo descriptor. Each step builds on the
 * descriptor returned by the step before it.
 */
package com.walletconnect;

public final class InferenceCommonLogEventEncoder2 implements Encoder {
    public static final InferenceCommonLogEventEncoder2 INSTANCE = new InferenceCommonLogEventEncoder2();

    static {
        FieldDescriptor eventDescriptor = BuiltPath.of("inferenceCommonLogEvent");
        TagAnnotation optionsTag = new TagAnnotation(8);
        optionsTag.tag = 1;
        FieldDescriptor optionsDescriptor = CodegenHelpers.applyMAndBuildTagged(optionsTag, eventDescriptor, "options");
        TagAnnotation imageInfoTag = new TagAnnotation(8);
        imageInfoTag.tag = 2;
        FieldDescriptor imageInfoDescriptor = CodegenHelpers.applyMAndBuildTagged(imageInfoTag, optionsDescriptor, "imageInfo");
        TagAnnotation lastTag = new TagAnnotation(8);
        lastTag.tag = 3;
        CodegenHelpers.applyMOnly(lastTag, imageInfoDescriptor);
    }

    @Override
    public final void encode(Object a, Object dc) {
        CommonUtils2.checkNullCast(a);
        EncodingContext context = (EncodingContext) dc;
        throw null;
    }
}
