// Stands in for part of img.ly's editor SDK, written from its caller (GlCameraInputCorrectionOperation): the property references of RoxLoadOperation's companion, which its delegates are handed; [0] is the preview texture.
package com.walletconnect;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation;

public final class RoxLoadOperationCompanion {
  public static final KProperty[] $$delegatedProperties = new KProperty[] {
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(RoxLoadOperation.Companion.class,
          "previewTexture", "getPreviewTexture()Lly/img/android/opengl/textures/GlFrameBufferTexture;", 0))
  };

  private RoxLoadOperationCompanion() {
  }
}
