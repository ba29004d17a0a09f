// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android

import android.content.Context

/**
 * The product an editor runs as. No licence is held here, so no product has a feature unlocked
 * and every product exports with the watermark of an unlicensed editor.
 */
enum class IMGLYProduct {
    UNKNOWN, PESDK, VESDK;

    fun hasFeature(feature: Feature): Boolean = false

    fun hasWatermark(): Boolean = true

    companion object {
        @JvmStatic
        fun getProductOfContext(context: Context): IMGLYProduct = UNKNOWN
    }
}
