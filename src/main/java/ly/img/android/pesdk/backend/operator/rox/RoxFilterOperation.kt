/*
 * Applies the filter currently held in the filter settings to the source image and returns the
 * result as a GL texture. doOperation first fetches the source texture, then reads the selected
 * filter and compares it with currentFilter. Only when the filter has changed does it upload a LUT
 * bitmap. It then draws the source into frameBufferTexture with the LUT, duotone or hatch program,
 * whichever matches the filter's type. An absent or unsupported filter returns the source texture
 * unchanged, and glSetup clears currentFilter so that the next frame repeats the upload step.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.opengl.GLES20
import com.walletconnect.DuoToneProgram
import com.walletconnect.GlImageTexture
import com.walletconnect.GlLazyDelegate
import com.walletconnect.GlTexture
import com.walletconnect.HatchProgram
import com.walletconnect.LutProgram
import com.walletconnect.ProcessingRequest
import com.walletconnect.RenderRequest
import kotlin.math.min
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.pesdk.backend.filter.DuotoneFilterAsset
import ly.img.android.pesdk.backend.filter.FilterAsset
import ly.img.android.pesdk.backend.filter.FilterAssetHatch
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset
import ly.img.android.pesdk.backend.model.state.FilterSettings

class RoxFilterOperation : RoxGlOperation() {

    private val lutProgram by GlLazyDelegate(this, ::LutProgram)
    private val hatchProgram by GlLazyDelegate(this, ::HatchProgram)
    private val duoToneProgram by GlLazyDelegate(this, ::DuoToneProgram)
    private val frameBufferTexture by GlLazyDelegate(this, {
        GlFrameBufferTexture(1, 1).also { it.j(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE) }
    })
    private val lutTexture by GlLazyDelegate(this, { GlImageTexture().also { it.allocate(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE) } })
    private val filterSettingsHolder by lazy { stateHandler.getSettings(FilterSettings::class.java) }
    /**
     * Fixed at 1 and reported through estimatedMemoryConsumptionFactor.
     */
    private val memoryConsumptionFactor = 1f

    /**
     * Last accepted filter asset; null means there is nothing to render, so the source passes
     * through.
     */
    private var currentFilter: FilterAsset? = null

    override fun glSetup(): Boolean {
        // Forgetting the filter makes the next doOperation treat it as new and upload the LUT
        // bitmap again.
        currentFilter = null
        return super.glSetup()
    }

    override fun doOperation(requested: RenderRequest): GlTexture {
        // The source is requested through a pooled copy of the request, which is released as soon
        // as the texture has been obtained.
        val originRequest = ProcessingRequest.pool.obtain(requested)
        val sourceTexture = requestSourceAsTexture(originRequest)
        originRequest.release()

        val filter = filterSettingsHolder.H()

        // Because of this check, rendering the same LUT asset on two frames uploads its bitmap
        // only on the first.
        if (currentFilter != filter) {
            currentFilter = filter

            filter.let {
                // Any other asset type resets currentFilter to null, so every later frame
                // re-enters this block and then returns the source unchanged.
                when (it) {
                    is LutColorFilterAsset -> lutTexture.uploadBitmap(it.d())
                    is FilterAssetHatch, is DuotoneFilterAsset -> {}
                    else -> currentFilter = null
                }
            }
        }


        if (currentFilter == null) {
            // No filter just return the source
            return sourceTexture
        }

        val buffer = frameBufferTexture
        buffer.p(sourceTexture)

        // Drawing errors are printed and swallowed, and the finally step on the buffer runs
        // whether or not drawing succeeded.
        try {
            buffer.B(0, true)

            when (val current = currentFilter) {
                is LutColorFilterAsset -> {
                    lutProgram.setInputTexture(sourceTexture.textureId)
                    lutProgram.apply {
                        begin()
                        setLutTexture(lutTexture)
                        rows = current.e
                        columns = current.d
                        // The LUT and duotone branches read intensity from the settings on every
                        // frame, so intensity changes take effect without a new upload.
                        intensity = filterSettingsHolder.K()
                        textureSize = current.e()
                        draw(sourceTexture)
                        end()
                    }
                }
                is DuotoneFilterAsset -> {
                    duoToneProgram.setInputTexture(sourceTexture.textureId)
                    duoToneProgram.apply {
                        begin()
                        darkColor = current.c
                        lightColor = current.d
                        intensity = filterSettingsHolder.K()
                        draw(sourceTexture)
                        end()
                    }
                }
                is FilterAssetHatch -> {
                    hatchProgram.setInputTexture(sourceTexture.textureId)
                    hatchProgram.apply {
                        begin()
                        val origin = requested as ProcessingRequest
                        // The hatch spacing scales with the smaller sample side; for example,
                        // 1200x800 gives 800 / 60 = 13.33.
                        val delta = min(origin.widthInSample, origin.heightInSample) / 60f
                        // Uniform locations are looked up once and cached
                        if (deltaLocation == -1) {
                            deltaLocation = getUniformLocation("delta")
                        }
                        GLES20.glUniform1f(deltaLocation, delta)
                        val sampleWidth = origin.widthInSample.toFloat()
                        if (widthLocation == -1) {
                            widthLocation = getUniformLocation("width")
                        }
                        GLES20.glUniform1f(widthLocation, sampleWidth)
                        val sampleHeight = origin.heightInSample.toFloat()
                        if (heightLocation == -1) {
                            heightLocation = getUniformLocation("height")
                        }
                        GLES20.glUniform1f(heightLocation, sampleHeight)
                        if (imageLocation == -1) {
                            imageLocation = getUniformLocation("u_image")
                        }
                        // The source is bound on texture unit 0 at the cached u_image location
                        // before drawing.
                        sourceTexture.bindTexture(imageLocation, GLES20.GL_TEXTURE0)
                        draw(sourceTexture)
                        end()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            buffer.E()
        }

        // The frame buffer is returned even when drawing threw.
        return frameBufferTexture
    }

    override val estimatedMemoryConsumptionFactor: Float get() = memoryConsumptionFactor

    override fun flagAsDirty() {
        super.flagAsDirty()
    }
}
