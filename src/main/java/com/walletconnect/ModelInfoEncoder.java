/*
 * Describes five encoded fields in order when the class loads: errorCode, isColdCall,
 * inputsFormats, outputFormats and options. Each field spec is chained through the previous
 * builder, and the tags run from 1 to 5.
 */
package com.walletconnect;

public final class ModelInfoEncoder implements ObjectEncoderBase {
    public static final ModelInfoEncoder INSTANCE = new ModelInfoEncoder();

    static {
        FieldSpecBuilder builder = FieldSpecs.builder("errorCode");
        // Every path is created with the same argument 9, and only its tag changes.
        BuiltPath builtPath = new BuiltPath(9);
        builtPath.tag = 1;
        // Each step passes the current tagged path together with the previous builder and names
        // the next field, so errorCode gets tag 1 and options gets tag 5.
        FieldSpecBuilder builder2 = EncoderHelpers.tagAndNext(builtPath, builder, "isColdCall");
        BuiltPath builtPath2 = new BuiltPath(9);
        builtPath2.tag = 2;
        FieldSpecBuilder builder3 = EncoderHelpers.tagAndNext(builtPath2, builder2, "inputsFormats");
        BuiltPath builtPath3 = new BuiltPath(9);
        builtPath3.tag = 3;
        FieldSpecBuilder builder4 = EncoderHelpers.tagAndNext(builtPath3, builder3, "outputFormats");
        BuiltPath builtPath4 = new BuiltPath(9);
        builtPath4.tag = 4;
        FieldSpecBuilder builder5 = EncoderHelpers.tagAndNext(builtPath4, builder4, "options");
        BuiltPath builtPath5 = new BuiltPath(9);
        builtPath5.tag = 5;
        EncoderHelpers.tagLast(builtPath5, builder5);
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        ReflectionSupport.checkValue(obj);
        ValueWriter2 valueWriter2 = (ValueWriter2) obj2;
        throw null;
    }
}
