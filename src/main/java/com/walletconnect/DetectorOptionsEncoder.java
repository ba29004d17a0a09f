/*
 * Encoder singleton whose static block builds chained field descriptors named detectorOptions and
 * errorCode.
 */
package com.walletconnect;

public final class DetectorOptionsEncoder implements Encoder {
    public static final DetectorOptionsEncoder INSTANCE = new DetectorOptionsEncoder();

    static {
        BuiltPath detectorOptionsBuilder = FieldDescriptor.builder("detectorOptions");
        // The payload sizes go 1, then 2, in the same order as the descriptors in the chain.
        BuilderPayload builderPayload = new BuilderPayload(7);
        builderPayload.size = 1;
        BuiltPath errorCodeBuilder = CodegenHelpers.addAndNext(builderPayload, detectorOptionsBuilder, "errorCode");
        BuilderPayload builderPayload2 = new BuilderPayload(7);
        builderPayload2.size = 2;
        // addLast ends the chain that started at detectorOptions, using the second payload.
        CodegenHelpers.addLast(builderPayload2, errorCodeBuilder);
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        CommonUtils2.checkNullCast(obj);
        ValueWriter2 writer = (ValueWriter2) obj2;
        throw null;
    }
}
