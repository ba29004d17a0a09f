/*
 * Encoder exposed as a single shared INSTANCE, whose static block sets up field descriptors for
 * errorCode and options. encode checks the value and casts the context to EncodingContext.
 */
package com.walletconnect;

public final class ErrorCodeEncoder implements Encoder {
    public static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();

    static {
        // The field descriptors get tags 1 and 2 in that order through CodegenHelpers.
        FieldDescriptor errorCode = FieldDescriptors.of("errorCode");
        FieldBuilder errorCodeBuilder = new FieldBuilder(7);
        errorCodeBuilder.tag = 1;
        FieldDescriptor options = CodegenHelpers.annotateAndCreate(errorCodeBuilder, errorCode, "options");
        FieldBuilder optionsBuilder = new FieldBuilder(7);
        optionsBuilder.tag = 2;
        CodegenHelpers.annotate(optionsBuilder, options);
    }

    @Override
    public final void encode(Object value, Object context) {
        PrefsUtils.checkNullCast(value);
        EncodingContext encodingContext = (EncodingContext) context;
        throw null;
    }
}
