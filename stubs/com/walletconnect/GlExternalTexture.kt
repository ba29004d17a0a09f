// Stands in for part of img.ly's editor SDK, written from its caller (GlCameraInputCorrectionOperation, which draws such a texture through its program's external-texture path): a GL texture whose pixels come from outside GL (an external OES texture, as the camera preview's CameraTexture is).
package com.walletconnect

import android.opengl.GLES11Ext

/** A texture of the external OES kind. */
abstract class GlExternalTexture : GlTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES)
