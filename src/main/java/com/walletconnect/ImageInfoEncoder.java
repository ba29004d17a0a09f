/*
 * Encoder singleton whose static block chains field descriptors for errorCode, isColdCall and
 * imageInfo.
 */
package com.walletconnect;

public final class ImageInfoEncoder implements Encoder {
    public static final ImageInfoEncoder INSTANCE = new ImageInfoEncoder();

    static {
        BuiltPath errorCodeBuilder = FieldDescriptor.builder("errorCode");
        // The payload sizes go 1, 2, 3 in the same order as the chained names errorCode,
        // isColdCall and imageInfo.
        BuilderPayload builderPayload = new BuilderPayload(8);
        builderPayload.size = 1;
        BuiltPath isColdCallBuilder = CodegenHelpers.appendAndNext(builderPayload, errorCodeBuilder, "isColdCall");
        BuilderPayload builderPayload2 = new BuilderPayload(8);
        builderPayload2.size = 2;
        BuiltPath imageInfoBuilder = CodegenHelpers.appendAndNext(builderPayload2, isColdCallBuilder, "imageInfo");
        BuilderPayload builderPayload3 = new BuilderPayload(8);
        builderPayload3.size = 3;
        // appendLast closes the chain with the third payload, after imageInfo.
        CodegenHelpers.appendLast(builderPayload3, imageInfoBuilder);
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        CommonUtils2.checkNullCast(obj);
        ValueWriter2 writer = (ValueWriter2) obj2;
        throw null;
    }
}
