// The obfuscated member names the render operations use for the editor's settings and states.
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.RectF
import kotlin.reflect.KProperty
import com.walletconnect.PooledTransformMatrix
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.config.CropAspectAsset
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings

/** L() reads as clarity. */
fun ColorAdjustmentSettings.L(): Float = clarity

/** V() reads as the current crop aspect (resolveAspect). */
fun TransformSettings.V(): CropAspectAsset = resolveAspect()

/** m0(transformation) reads as getTransformedCropRect. */
fun TransformSettings.m0(transformation: PooledTransformMatrix): MultiRect = getTransformedCropRect(transformation)

/** A setting read under its short name as delegate.b(settings, property). */
class SettingRead<T>(private val read: () -> T) {
    @Suppress("UNUSED_PARAMETER")
    fun b(thisRef: Any?, property: KProperty<*>): T = read()
}

/** Z1 reads as the delegate of the crop mask colour (b2[11]). */
val TransformSettings.Z1: SettingRead<Int>
    get() = SettingRead { cropMaskColor }

/** b2 reads as the transform settings' delegated properties in their declared order. */
val TransformSettings.Companion.b2: Array<KProperty<*>>
    get() = arrayOf(
        TransformSettings::orientationRotationValue, TransformSettings::aspect,
        TransformSettings::aspectRationValue, TransformSettings::horizontalFlippedValue,
        TransformSettings::hasFixedAspect, TransformSettings::orientationOffset,
        TransformSettings::currentRelativeCropRect, TransformSettings::forcePortraitCrop,
        TransformSettings::forceLandscapeCrop, TransformSettings::isCropMaskEnabled,
        TransformSettings::shouldExportWithCropMask, TransformSettings::cropMaskColor,
        TransformSettings::cropMaskCornerRadius
    )

/** imageRectF reads as the image's bounds (getImageRect) as a float rect. */
val EditorShowState.imageRectF: RectF
    get() = RectF(getImageRect())

/** R() reads as isActiveLayer(): the transform tool is open, so the crop shows without its mask. */
fun TransformSettings.R(): Boolean = isActiveLayer()

/** g() reads as saveReleaseGlRender(): an editor stops using the GL render thread. */
fun ly.img.android.pesdk.utils.ThreadUtils.g() = saveReleaseGlRender()

/** getAppContext() reads as getContext(). */
fun com.walletconnect.AppContext2.getAppContext(): android.content.Context = getContext()

/** outputType reads as outputTypeValue. */
val ly.img.android.pesdk.backend.model.state.SaveSettings.outputType: ly.img.android.pesdk.backend.model.constant.OutputType
    get() = outputTypeValue

/** isHeadlessRendered() reads as the isHeadlessRendered flag. */
fun com.walletconnect.RenderOperation.isHeadlessRendered(): Boolean = isHeadlessRendered

/** saveEdit() records one finished export of the product; this build holds no licence, so nothing is counted. */
fun ly.img.android.IMGLYProduct.saveEdit() {}

/** X reads as the reuse slot of the frame buffer the load operation renders each pass into. */
val ly.img.android.opengl.textures.GlFrameBufferTexture.Companion.X: FrameBufferReuse
    get() = FrameBufferReuse

/**
 * One frame buffer per render thread, handed back for the next pass: a() gives the slot, whose b.a()
 * is the buffer kept from the pass before (null at first) and whose a.b(buffer) keeps this pass's.
 */
object FrameBufferReuse {
    private val kept = ThreadLocal<ly.img.android.opengl.textures.GlFrameBufferTexture?>()

    /** The kept buffer (a()). */
    class Kept {
        fun a(): ly.img.android.opengl.textures.GlFrameBufferTexture? = kept.get()
    }

    /** Keeps a buffer for the next pass (b(buffer)). */
    class Keeper {
        fun b(buffer: ly.img.android.opengl.textures.GlFrameBufferTexture) = kept.set(buffer)
    }

    /** The slot of this thread: b the kept buffer, a its keeper. */
    class Slot {
        @JvmField
        val b = Kept()

        @JvmField
        val a = Keeper()
    }

    fun a(): Slot = Slot()
}

/** q(texture, rect, width, height, rotation, overwrite, color) reads as drawTile. */
fun ly.img.android.opengl.textures.GlFrameBufferTexture.q(
    texture: com.walletconnect.GlTexture,
    chunkRect: MultiRect,
    scaleX: Int,
    scaleY: Int,
    rotation: Int,
    doesOverwrite: Boolean,
    backgroundColor: Int
) = drawTile(texture, chunkRect, scaleX, scaleY, rotation, doesOverwrite, backgroundColor)

/** H() reads as the selected filter (NONE when none is). */
fun ly.img.android.pesdk.backend.model.state.FilterSettings.H(): ly.img.android.pesdk.backend.filter.FilterAsset =
    filterValue ?: ly.img.android.pesdk.backend.filter.FilterAsset.NONE

/** K() reads as the filter's intensity. */
fun ly.img.android.pesdk.backend.model.state.FilterSettings.K(): Float = filterIntensityValue

/** c and d read as the duotone's dark and light colors, as the filter operation reads them. */
val ly.img.android.pesdk.backend.filter.DuotoneFilterAsset.c: Int
    get() = darkColor
val ly.img.android.pesdk.backend.filter.DuotoneFilterAsset.d: Int
    get() = lightColor
