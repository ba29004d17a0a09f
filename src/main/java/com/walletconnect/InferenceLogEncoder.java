/*
 * Singleton EventEncoder whose class initializer chains FieldSpec values from the
 * inferenceCommonLogEvent path through tags 1 to 3. Each step combines a TagProperty built with 7
 * and the previous spec via CodegenHelpers.
 */
package com.walletconnect;

public final class InferenceLogEncoder implements EventEncoder {
    public static final InferenceLogEncoder INSTANCE = new InferenceLogEncoder();

    static {
        FieldSpec inferenceCommonLogEvent = BuiltPath.of("inferenceCommonLogEvent");
        TagProperty tag1 = new TagProperty(7);
        tag1.tag = 1;
        FieldSpec options = CodegenHelpers.applyOAndBuildTagged(tag1, inferenceCommonLogEvent, "options");
        TagProperty tag2 = new TagProperty(7);
        tag2.tag = 2;
        FieldSpec imageInfo = CodegenHelpers.applyOAndBuildTagged(tag2, options, "imageInfo");
        TagProperty tag3 = new TagProperty(7);
        tag3.tag = 3;
        CodegenHelpers.applyOOnly(tag3, imageInfo);
    }

    @Override
    public final void encode(Object obj, Object context) {
        PrefsUtils.checkNullCast(obj);
        // The context argument must be a ValueWriter2; any other type fails this cast with
        // ClassCastException.
        ValueWriter2 writer = (ValueWriter2) context;
        throw null;
    }
}
