// Stands in for part of img.ly's editor SDK, written from its callers (RenderOperation, RoxGlOperation): what a render operation's result holds.
package ly.img.android.pesdk.backend.operator.rox.models

interface SourceResultI {
    /** Whether a result holds nothing, a GL texture or a bitmap. */
    enum class Type { None, GlTexture, Bitmap }
}
