/*
 * Singleton Encoder whose static initializer chains descriptors. It starts from the named
 * deviceInfos descriptor, derives errorInfo through a FieldBuilder with size 1, and then applies a
 * second FieldBuilder with size 2 to errorInfo. encode passes its first argument to
 * PrefsUtils.checkNullCast and casts the second to EncodingContext.
 */
package com.walletconnect;

public final class DeviceInfoEncoder implements Encoder {
    public static final DeviceInfoEncoder INSTANCE = new DeviceInfoEncoder();

    @Override
    public final void encode(Object obj, Object obj2) {
        PrefsUtils.checkNullCast(obj);
        EncodingContext encodingContext = (EncodingContext) obj2;
        throw null;
    }

    static {
        FieldDescriptor deviceInfos = FieldDescriptors.forName("deviceInfos");
        FieldBuilder fieldBuilder = new FieldBuilder(7);
        fieldBuilder.size = 1;
        FieldDescriptor errorInfo = CodegenHelpers.applyOAndBuildTagged(fieldBuilder, deviceInfos, "errorInfo");
        FieldBuilder fieldBuilder2 = new FieldBuilder(7);
        fieldBuilder2.size = 2;
        CodegenHelpers.applyOOnly(fieldBuilder2, errorInfo);
    }
}
