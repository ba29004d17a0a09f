/*
 * Singleton encoder whose static block chains descriptor builders for name, type, version and
 * featureLevel. Each step takes the previous builder, a ProtoTag and the next field name.
 */
package com.walletconnect;

public final class DeviceInfoEncoder2 implements Encoder {
    public static final DeviceInfoEncoder2 INSTANCE = new DeviceInfoEncoder2();

    static {
        DescriptorBuilder nameField = FieldDescriptors.builder("name");
        // Every ProtoTag gets the same constructor argument and then its own tag number, 1 to 4 in
        // field order, before it is applied to the preceding builder.
        ProtoTag tag1 = new ProtoTag(9);
        tag1.tag = 1;
        DescriptorBuilder typeField = CodegenHelpers.applyNAndBuildTagged(tag1, nameField, "type");
        ProtoTag tag2 = new ProtoTag(9);
        tag2.tag = 2;
        DescriptorBuilder versionField = CodegenHelpers.applyNAndBuildTagged(tag2, typeField, "version");
        ProtoTag tag3 = new ProtoTag(9);
        tag3.tag = 3;
        DescriptorBuilder featureLevelField = CodegenHelpers.applyNAndBuildTagged(tag3, versionField, "featureLevel");
        ProtoTag tag4 = new ProtoTag(9);
        tag4.tag = 4;
        CodegenHelpers.applyNOnly(tag4, featureLevelField);
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        CommonUtils2.checkNullCast(obj);
        ValueWriter2 writer = (ValueWriter2) obj2;
        throw null;
    }
}
