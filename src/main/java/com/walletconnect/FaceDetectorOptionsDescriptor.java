/*
 * Singleton encoder whose static initializer chains six named fields with tags 1 to 6: mode,
 * landmark, classification, prominentFaceOnly, tracking and minFaceSize. Each step sets a tag on a
 * fresh FieldBuilder, then hands that builder, the preceding descriptor and the next field's name
 * to DescriptorBuilder to get the next descriptor. bind casts its second argument to
 * EncodingContext.
 */
package com.walletconnect;

public final class FaceDetectorOptionsDescriptor implements Encoder {
    public static final FaceDetectorOptionsDescriptor INSTANCE = new FaceDetectorOptionsDescriptor();

    static {
        FieldDescriptor mode = FieldDescriptors.of("mode");
        FieldBuilder modeTag = new FieldBuilder(8);
        modeTag.tag = 1;
        FieldDescriptor landmark = DescriptorBuilder.applyMAndBuildTagged(modeTag, mode, "landmark");
        FieldBuilder landmarkTag = new FieldBuilder(8);
        landmarkTag.tag = 2;
        FieldDescriptor classification = DescriptorBuilder.applyMAndBuildTagged(landmarkTag, landmark, "classification");
        FieldBuilder classificationTag = new FieldBuilder(8);
        classificationTag.tag = 3;
        FieldDescriptor prominentFaceOnly = DescriptorBuilder.applyMAndBuildTagged(classificationTag, classification, "prominentFaceOnly");
        FieldBuilder prominentFaceOnlyTag = new FieldBuilder(8);
        prominentFaceOnlyTag.tag = 4;
        FieldDescriptor tracking = DescriptorBuilder.applyMAndBuildTagged(prominentFaceOnlyTag, prominentFaceOnly, "tracking");
        FieldBuilder trackingTag = new FieldBuilder(8);
        trackingTag.tag = 5;
        FieldDescriptor minFaceSize = DescriptorBuilder.applyMAndBuildTagged(trackingTag, tracking, "minFaceSize");
        FieldBuilder minFaceSizeTag = new FieldBuilder(8);
        minFaceSizeTag.tag = 6;
        // Tag 6 has no field after it, so it goes through applyMOnly instead of another build
        // call.
        DescriptorBuilder.applyMOnly(minFaceSizeTag, minFaceSize);
    }

    @Override
    public final void bind(Object obj, Object obj2) {
        PrefsUtils.checkNullCast(obj);
        EncodingContext context = (EncodingContext) obj2;
        throw null;
    }

}
