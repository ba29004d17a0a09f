/*
 * Singleton EventEncoder whose class initializer builds a chain of FieldSpec values. It starts
 * from the errorCode path, then for tags 1 to 5 hands each new TagProperty and the previous
 * FieldSpec to CodegenHelpers to get the next one.
 */
package com.walletconnect;

public final class ErrorCodeEncoder3 implements EventEncoder {

    public static final ErrorCodeEncoder3 INSTANCE = new ErrorCodeEncoder3();

    static {
        FieldSpec errorCode = BuiltPath.of("errorCode");

        // Every TagProperty here is created with the same argument 8 and then given its tag
        // number; tag 5 goes through applyMOnly, whose result is not kept.
        TagProperty tag1 = new TagProperty(8);
        tag1.tag = 1;
        FieldSpec isColdCall = CodegenHelpers.applyMAndBuildTagged(tag1, errorCode, "isColdCall");

        TagProperty tag2 = new TagProperty(8);
        tag2.tag = 2;
        FieldSpec inputsFormats = CodegenHelpers.applyMAndBuildTagged(tag2, isColdCall, "inputsFormats");

        TagProperty tag3 = new TagProperty(8);
        tag3.tag = 3;
        FieldSpec outputFormats = CodegenHelpers.applyMAndBuildTagged(tag3, inputsFormats, "outputFormats");

        TagProperty tag4 = new TagProperty(8);
        tag4.tag = 4;
        FieldSpec options = CodegenHelpers.applyMAndBuildTagged(tag4, outputFormats, "options");

        TagProperty tag5 = new TagProperty(8);
        tag5.tag = 5;
        CodegenHelpers.applyMOnly(tag5, options);
    }

    @Override
    public final void encode(Object o, Object context) {
        PrefsUtils.checkNullCast(o);
        ValueWriter2 writer = (ValueWriter2) context;
        throw null;
    }
}
