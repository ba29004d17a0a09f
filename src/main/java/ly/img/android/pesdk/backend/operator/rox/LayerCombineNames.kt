// The names the layer combine operation uses for its layers, settings and shapes.
package ly.img.android.pesdk.backend.operator.rox

import com.walletconnect.LayerInterface
import com.walletconnect.SetupInit
import ly.img.android.opengl.canvas.GlClearScissor
import ly.img.android.pesdk.backend.layer.OverlayGlLayer
import ly.img.android.pesdk.backend.layer.base.GlLayer
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.WatermarkSettings
import ly.img.android.pesdk.backend.decoder.size as decodedSize

/** hasWatermark() reads as: a watermark image is set. */
fun WatermarkSettings.hasWatermark(): Boolean = image != null

/** isRelativeToCrop reads as isRelativeToCrop(). */
val LayerInterface.isRelativeToCrop: Boolean
    get() = isRelativeToCrop()

/** layer reads as the settings' renderer (made on first use). */
val AbsLayerSettings.layer: LayerInterface
    get() = getRenderer()

/** overlaySettings and scissor read as the overlay layer's own settings and scissor. */
internal val OverlayGlLayer.overlaySettings: OverlaySettings
    get() = overlaySettingsValue

internal val OverlayGlLayer.scissor: GlClearScissor
    get() = scissorValue

/** transformSettings reads as the layer's TransformSettings state. */
val GlLayer.transformSettings: TransformSettings
    get() = stateHandler.getStateModel(TransformSettings::class.java)

/** value reads as the setup block's value; setting it stores a value the block's initializer made. */
@Suppress("UNCHECKED_CAST")
var SetupInit<*>.value: Any?
    get() = _value
    set(newValue) {
        (this as SetupInit<Any>)._value = newValue
    }

/** isTransparentMode reads as isTransparent: the image is shown with its transparency. */
val EditorShowState.isTransparentMode: Boolean
    get() = isTransparent

/** isTransparentPreview reads as sourceIsPng: the source may hold transparency, which the preview shows over a checkerboard. */
val EditorShowState.isTransparentPreview: Boolean
    get() = sourceIsPng

/** roundOut() rounds the rect out to whole pixels. */
fun MultiRect.roundOut() {
    set(
        kotlin.math.floor(left),
        kotlin.math.floor(top),
        kotlin.math.ceil(right),
        kotlin.math.ceil(bottom)
    )
}

/** size reads as the source's decoded size (the decoder package's ImageSource.size). */
val ly.img.android.pesdk.backend.decoder.ImageSource.size: ly.img.android.pesdk.backend.model.ImageSize
    get() = decodedSize

/** d() reads as the part's video source. */
fun com.walletconnect.CompositionPart.d(): ly.img.android.pesdk.backend.decoder.VideoSource = source

/** videoSource reads as getVideoSource(): the loaded video (only for the video editor). */
val ly.img.android.pesdk.backend.model.state.LoadState.videoSource: ly.img.android.pesdk.backend.decoder.VideoSource?
    get() = getVideoSource()

/** imageSize reads as the source's size (sourceSize), as floats. */
val ly.img.android.pesdk.backend.model.state.LoadState.imageSize: android.util.SizeF
    get() = sourceSize.let { android.util.SizeF(it.width.toFloat(), it.height.toFloat()) }

/** isExporting reads as exporting. */
val ly.img.android.pesdk.backend.model.state.EditorSaveState.isExporting: Boolean
    get() = exporting

/** isPlaying reads as isPlaying(); setting it starts or stops the preview playback. */
var ly.img.android.pesdk.backend.model.state.VideoState.isPlaying: Boolean
    get() = isPlaying()
    set(play) {
        if (play) startPlayback() else stopPlayback()
    }

/**
 * getPartAt(time, offset, onlyVideo, withGaps): the composition's third and fourth part lookup
 * parameters (loop, localTime) under the names the video composition operation passes them by.
 */
fun ly.img.android.pesdk.backend.model.state.VideoCompositionSettings.getPartAt(
    globalVideoTime: Long,
    localVideoTime: Int = 0,
    onlyVideo: Boolean,
    withGaps: Boolean = false
): com.walletconnect.CompositionPart? = getPartAt(globalVideoTime, localVideoTime, onlyVideo, withGaps)

/** bindFrameBuffer(color, forceUpdate) reads as bindFrameBuffer(color, allowReset). */
fun ly.img.android.opengl.textures.GlFrameBufferTexture.bindFrameBuffer(backgroundColor: Int, forceUpdate: Boolean) =
    bindFrameBuffer(backgroundColor, allowReset = forceUpdate)

/** drawChunk(target, texture, rect) reads as target.drawTile(texture, rect): the tile of [texture] drawn into [target]. */
fun ly.img.android.opengl.textures.GlFrameBufferTexture.Companion.drawChunk(
    target: ly.img.android.opengl.textures.GlFrameBufferTexture,
    texture: ly.img.android.opengl.textures.b,
    chunkRect: MultiRect
) = target.drawTile(texture, chunkRect)

/** a() reads as recycle(). */
fun com.walletconnect.PooledTransformMatrix.a() = recycle()
