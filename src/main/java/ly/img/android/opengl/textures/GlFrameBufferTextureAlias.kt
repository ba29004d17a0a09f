// The obfuscated name the render operations use for GlFrameBufferTexture.
package ly.img.android.opengl.textures

/** a reads as GlFrameBufferTexture. */
typealias a = GlFrameBufferTexture
