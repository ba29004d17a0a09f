/*
 * Declares an encoder whose static setup builds descriptors for three fields, detectorMode,
 * streamModeSmoothingRatio and rawSizeMaskEnabled, tagged 1, 2 and 3 in that order.
 */
package com.walletconnect;

public final class DetectorModeEncoder implements ValueEncoder {
    public static final DetectorModeEncoder INSTANCE = new DetectorModeEncoder();

    static {
        // Each step attaches a tagged builder to the current descriptor and names the next field,
        // so the tags follow the order of these calls.
        FieldDescriptorBuilder detectorMode = FieldDescriptors.of("detectorMode");
        FieldBuilder detectorModeField = new FieldBuilder(7);
        detectorModeField.tag = 1;
        FieldDescriptorBuilder streamModeSmoothingRatio = DescriptorBuilder.applyOAndBuildTagged(detectorModeField, detectorMode, "streamModeSmoothingRatio");
        FieldBuilder streamModeSmoothingRatioField = new FieldBuilder(7);
        streamModeSmoothingRatioField.tag = 2;
        FieldDescriptorBuilder rawSizeMaskEnabled = DescriptorBuilder.applyOAndBuildTagged(streamModeSmoothingRatioField, streamModeSmoothingRatio, "rawSizeMaskEnabled");
        FieldBuilder rawSizeMaskEnabledField = new FieldBuilder(7);
        rawSizeMaskEnabledField.tag = 3;
        // The last field has no successor, so it is finished with applyAndBuild instead of the
        // chaining variant.
        DescriptorBuilder.applyAndBuild(rawSizeMaskEnabledField, rawSizeMaskEnabled);
    }

    @Override
    public final void encode(Object obj, Object context) {
        PrefsUtils.checkNullCast(obj);
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
