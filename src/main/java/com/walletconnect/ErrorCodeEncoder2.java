/*
 * Singleton Encoder. Its static initializer builds field descriptors for "options" and
 * "errorCode", using two descriptor builders given tags 1 and 2.
 */
package com.walletconnect;

public final class ErrorCodeEncoder2 implements Encoder {
   public static final ErrorCodeEncoder2 INSTANCE = new ErrorCodeEncoder2();

   static {
      FieldDescriptor options = FieldDescriptors.of("options");
      FieldBuilder descBuilder = new FieldBuilder(7);
      descBuilder.tag = 1;
      FieldDescriptor errorCode = DescriptorHelper.withPropertyAndNext(descBuilder, options, "errorCode");
      FieldBuilder descBuilder2 = new FieldBuilder(7);
      descBuilder2.tag = 2;
      DescriptorHelper.withPropertyAndBuild(descBuilder2, errorCode);
   }

   @Override
   public final void encode(Object content, Object context) {
      PrefsUtils.checkNullCast(content);
      EncoderContext out = (EncoderContext)context;
      throw null;
   }
}
