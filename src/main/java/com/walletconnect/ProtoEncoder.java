/*
 * Singleton Encoder whose static initializer builds two tagged field descriptors. One comes from
 * the path "options", and one named "errorCode" is derived from it, with payloads of size 1 and 2.
 */
package com.walletconnect;

public final class ProtoEncoder implements Encoder {
    public static final ProtoEncoder INSTANCE = new ProtoEncoder();

    static {
        FieldDescriptor options = BuiltPath.of("options");
        TaggedPayload builder = new TaggedPayload(7);
        builder.size = 1;
        FieldDescriptor errorCode = CodegenHelpers.attachTagAndCreate(builder, options, "errorCode");
        TaggedPayload builder2 = new TaggedPayload(7);
        builder2.size = 2;
        CodegenHelpers.attachTag(builder2, errorCode);
    }

    @Override
    public final void encode(Object value, Object writerObject) {
        CommonUtils2.checkNullCast(value);
        ValueWriter valueWriter = (ValueWriter) writerObject;
        throw null;
    }
}
