// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.backend.model.constant

enum class BlendMode {
    NORMAL, DARKEN, MULTIPLY, COLOR_BURN, LIGHTEN, SCREEN, OVERLAY, SOFT_LIGHT, HARD_LIGHT;

    /** The id of the blend mode's asset. */
    val id: String
        get() = "imgly_blend_" + name.lowercase()
}
