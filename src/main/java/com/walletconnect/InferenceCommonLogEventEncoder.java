/*
 * Singleton Encoder for an inference log event. Its static block creates TaggedPayload values with
 * sizes 1 and 2 and passes them, with the inferenceCommonLogEvent and imageInfo descriptor
 * builders, to DescriptorBuilders.
 */
package com.walletconnect;

public final class InferenceCommonLogEventEncoder implements Encoder {
  public static final InferenceCommonLogEventEncoder INSTANCE = new InferenceCommonLogEventEncoder();

  static {
    FieldDescriptorBuilder inferenceCommonLogEventBuilder = FieldDescriptors.builder("inferenceCommonLogEvent");
    TaggedPayload inferenceCommonLogEventTag = new TaggedPayload(8);
    inferenceCommonLogEventTag.size = 1;
    FieldDescriptorBuilder imageInfoBuilder = DescriptorBuilders.buildWithTagThenStart(inferenceCommonLogEventTag, inferenceCommonLogEventBuilder, "imageInfo");
    TaggedPayload imageInfoTag = new TaggedPayload(8);
    imageInfoTag.size = 2;
    DescriptorBuilders.buildWithTag(imageInfoTag, imageInfoBuilder);
  }

  @Override
  public final void encode(Object obj, Object integer) {
    PrefsUtils.checkNullCast(obj);
    // A context that is not an EncodingContext fails here with ClassCastException.
    EncodingContext integer2 = (EncodingContext) integer;
    // Always fails with a NullPointerException.
    throw null;
  }
}
