/*
 * Renders the filter selected in FilterSettings into filterTexture and returns that texture, or
 * returns the untouched input when the asset is not a LUT, hatch or duotone filter.
 * bindStateHandler and initialize must run before applyFilter, since they fill the lateinit
 * settings, shaders, shape and textures. applyFilter compares the selected asset with
 * currentAsset, updating it and setting dirty on a change, and redraws only while dirty is set.
 * flagAsDirty sets dirty to force a redraw when the asset has not changed.
 */
package ly.img.android.pesdk.backend.operator.preview

import android.graphics.Color
import android.opengl.GLES20
import com.walletconnect.GlDuotoneShader
import com.walletconnect.GlFilterBaseOperation
import com.walletconnect.GlHatchShader
import com.walletconnect.GlLutShader
import com.walletconnect.GlLutTexture
import com.walletconnect.GlTexture
import com.walletconnect.mapRange
import kotlin.math.min
import ly.img.android.opengl.canvas.i
import ly.img.android.opengl.textures.a
import ly.img.android.pesdk.backend.filter.DuotoneFilterAsset
import ly.img.android.pesdk.backend.filter.FilterAsset
import ly.img.android.pesdk.backend.filter.FilterAssetHatch
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * This operator apply the current selected filter to the image.
 * It test if the filter is
 *   - a simple color filter
 *   - a Hatch filter
 *   - a Duotone filter
 */
open class GlFilterOperation : GlFilterBaseOperation() {

    lateinit var lutShader: GlLutShader
    lateinit var hatchShader: GlHatchShader
    lateinit var duotoneShader: GlDuotoneShader

    lateinit var shape: i
    lateinit var lutTexture: GlLutTexture
    lateinit var filterTexture: a
    lateinit var filterSettings: FilterSettings

    /**
     * The asset last chosen for drawing, where null means applyFilter passes its input through.
     */
    var currentAsset: FilterAsset? = null

    final override fun bindStateHandler(handler: StateHandler) {
        // The result is cast to FilterSettings, so any other type throws ClassCastException here.
        filterSettings = handler.D(FilterSettings::class.java) as FilterSettings
    }

    final override fun initialize() {
        shape = i(i.v, true)
        lutShader = GlLutShader()
        hatchShader = GlHatchShader()
        duotoneShader = GlDuotoneShader()
        lutTexture = GlLutTexture()
        // The LUT is sampled with GL_LINEAR so neighbouring table texels are interpolated.
        lutTexture.j(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
        // filterTexture is sized from width and height as they are when initialize runs.
        filterTexture = a(width, height)
        filterTexture.j(GLES20.GL_NEAREST, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
    }

    final override fun applyFilter(op: GlTexture): GlTexture {
        val asset = filterSettings.H()
        val currentAssetSafe = currentAsset

        // Example: LUT asset A was drawn last and hatch B is selected now, so B differs from A,
        // currentAsset becomes B and dirty is set; an unrecognized asset clears currentAsset
        // without setting dirty.
        if (currentAssetSafe == null || currentAssetSafe != asset) {
            when (asset) {
                is LutColorFilterAsset -> {
                    currentAsset = asset
                    // The LUT bitmap is uploaded only when the asset changes, not on every frame.
                    lutTexture.setBitmap(asset.d())
                    flagAsDirty()
                }
                is FilterAssetHatch, is DuotoneFilterAsset -> {
                    currentAsset = asset
                    flagAsDirty()
                }
                else -> {
                    // Any other asset type, null included, clears currentAsset, so the input is
                    // returned unchanged.
                    currentAsset = null
                }
            }
        }

        if (dirty) {
            filterTexture.p(op)
            // With no else branch, a null currentAsset draws nothing.
            when (val cAsset = currentAsset) {
                is LutColorFilterAsset -> {
                    filterTexture.A()

                    lutShader.useExternalTexture(op.isExternalTexture())
                    shape.e(lutShader)
                    lutShader.setTextureSize(cAsset.e())
                    lutShader.setRows(cAsset.e)
                    lutShader.setColumns(cAsset.d)
                    lutShader.setIntensity(filterSettings.K())
                    lutShader.setImage(op)
                    lutShader.setLutTexture(lutTexture)
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
                    shape.d()

                    filterTexture.E()
                }
                is FilterAssetHatch -> {
                    filterTexture.A()

                    shape.e(hatchShader)

                    // Uniform locations are looked up once and then cached
                    val delta = (min(width, height) / 60).toFloat()
                    if (hatchShader.deltaHandle == -1) {
                        hatchShader.deltaHandle = hatchShader.i("delta")
                    }
                    GLES20.glUniform1f(hatchShader.deltaHandle, delta)
                    if (hatchShader.widthHandle == -1) {
                        hatchShader.widthHandle = hatchShader.i("width")
                    }
                    GLES20.glUniform1f(hatchShader.widthHandle, width.toFloat())
                    if (hatchShader.heightHandle == -1) {
                        hatchShader.heightHandle = hatchShader.i("height")
                    }
                    GLES20.glUniform1f(hatchShader.heightHandle, height.toFloat())
                    if (hatchShader.imageHandle == -1) {
                        hatchShader.imageHandle = hatchShader.i("u_image")
                    }
                    // The input is bound to texture unit 0 under the u_image handle.
                    op.bindTexture(hatchShader.imageHandle, GLES20.GL_TEXTURE0)

                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
                    shape.d()

                    filterTexture.E()
                }
                is DuotoneFilterAsset -> {
                    val lightColor = cAsset.c
                    val darkColor = cAsset.d
                    filterTexture.A()

                    duotoneShader.useExternalTexture(op.isExternalTexture())
                    shape.e(duotoneShader)
                    // Intensity passes through mapRange with a 0 to 1 source range and a -1 to 1
                    // target range.
                    duotoneShader.setIntensity(filterSettings.K().mapRange(0f, 1f, -1f, 1f))
                    if (duotoneShader.lightHandle == -1) {
                        duotoneShader.lightHandle = duotoneShader.i("u_light")
                    }
                    // Color.red and its siblings give 0 to 255, so dividing by 255f yields 0 to 1
                    // floats; 0xFFFF8000 becomes (1.0, 0.502, 0.0, 1.0).
                    GLES20.glUniform4f(
                        duotoneShader.lightHandle,
                        Color.red(lightColor) / 255f,
                        Color.green(lightColor) / 255f,
                        Color.blue(lightColor) / 255f,
                        Color.alpha(lightColor) / 255f
                    )
                    if (duotoneShader.darkHandle == -1) {
                        duotoneShader.darkHandle = duotoneShader.i("u_dark")
                    }
                    GLES20.glUniform4f(
                        duotoneShader.darkHandle,
                        Color.red(darkColor) / 255f,
                        Color.green(darkColor) / 255f,
                        Color.blue(darkColor) / 255f,
                        Color.alpha(darkColor) / 255f
                    )
                    duotoneShader.setImage(op)
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
                    shape.d()

                    filterTexture.E()
                }
            }
        }

        // Whenever currentAsset is set, filterTexture is returned even if nothing was redrawn in
        // this call, which reuses the last result.
        return if (currentAsset != null) filterTexture else op
    }

    /**
     * Setting dirty makes the next applyFilter redraw even when the asset is unchanged.
     */
    fun flagAsDirty() {
        dirty = true
    }

}
