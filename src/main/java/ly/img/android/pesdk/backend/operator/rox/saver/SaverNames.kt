// The obfuscated member names the savers use for the editor's settings, and a bitmap write to a stream that may be missing.
package ly.img.android.pesdk.backend.operator.rox.saver

import android.graphics.Bitmap
import java.io.OutputStream
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.config.CropAspectAsset
import ly.img.android.pesdk.backend.model.state.TransformSettings

/** V() reads as the current crop aspect (resolveAspect), whose fixed export size the savers honour. */
fun TransformSettings.V(): CropAspectAsset = resolveAspect()

/** Y(rect) reads as fillCropRect(rect). */
fun TransformSettings.Y(rect: MultiRect): MultiRect = fillCropRect(rect)

/** Writes the bitmap to [stream] like [Bitmap.compress]; without a stream nothing is written (false). */
fun Bitmap.compress(format: Bitmap.CompressFormat, quality: Int, stream: OutputStream?): Boolean =
    if (stream != null) compress(format, quality, stream) else false

/** J1 reads as the delegate of the EXIF mode (L1[0]). */
val ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings.J1:
    ly.img.android.pesdk.backend.operator.rox.SettingRead<ly.img.android.pesdk.backend.exif.modes.ExifMode>
    get() = ly.img.android.pesdk.backend.operator.rox.SettingRead { exifMode }

/** K1 reads as the delegate of the JPEG quality (L1[1]). */
val ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings.K1:
    ly.img.android.pesdk.backend.operator.rox.SettingRead<Int>
    get() = ly.img.android.pesdk.backend.operator.rox.SettingRead { jpegQuality }

/** L1 reads as the photo save settings' delegated properties: 0 the EXIF mode, 1 the JPEG quality. */
val ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings.Companion.L1: Array<kotlin.reflect.KProperty<*>>
    get() = arrayOf(
        ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings::exifMode,
        ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings::jpegQuality
    )

/** Writes the EXIF like the mode's writeExif; without an output stream the export cannot be written. */
fun ly.img.android.pesdk.backend.exif.modes.ExifMode.writeExif(
    source: java.io.InputStream?,
    image: java.io.InputStream,
    out: OutputStream?,
    closeStreams: Boolean
) {
    writeExif(source, image, out ?: throw java.io.IOException("the export's uri could not be opened"), closeStreams)
}

/** GlRect.l(dst, rect, transform, contextRect, flags) reads as toNormalizedVertices ([flags] is the call's default-argument mask). */
@Suppress("UNUSED_PARAMETER")
fun com.walletconnect.GlRect.Companion.l(
    dst: com.walletconnect.GlRect,
    rect: MultiRect,
    transform: com.walletconnect.PooledTransformMatrix?,
    contextRect: MultiRect,
    flags: Int
) = toNormalizedVertices(dst, rect, transform, contextRect)

/** compositionEndTime reads as the part's end on the composition's time line (globalEndTime). */
val com.walletconnect.CompositionPart.compositionEndTime: Long
    get() = globalEndTime

private typealias VideoSaveSettings = ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings
private typealias SettingReadOf<T> = ly.img.android.pesdk.backend.operator.rox.SettingRead<T>

/** J1..P1 read as the delegates of the video save settings, in the order of Q1. */
val VideoSaveSettings.J1: SettingReadOf<Int>
    get() = SettingReadOf { bitRate }
val VideoSaveSettings.K1: SettingReadOf<Float?>
    get() = SettingReadOf { bitsPerPixel }
val VideoSaveSettings.L1: SettingReadOf<ly.img.android.pesdk.backend.model.ImageSize>
    get() = SettingReadOf { exportSize }
val VideoSaveSettings.M1: SettingReadOf<Int>
    get() = SettingReadOf { iFrameIntervalInSeconds }
val VideoSaveSettings.N1: SettingReadOf<Boolean>
    get() = SettingReadOf { allowFastTrim }
val VideoSaveSettings.O1: SettingReadOf<Boolean>
    get() = SettingReadOf { allowOrientationMatrixMetadata }
val VideoSaveSettings.P1: SettingReadOf<Int>
    get() = SettingReadOf { exportFrameRate }

/** Q1 reads as the video save settings' delegated properties: bit rate, bits per pixel, size, i-frame interval, fast trim, orientation metadata, frame rate. */
val ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings.Companion.Q1: Array<kotlin.reflect.KProperty<*>>
    get() = arrayOf(
        VideoSaveSettings::bitRate, VideoSaveSettings::bitsPerPixel, VideoSaveSettings::exportSize,
        VideoSaveSettings::iFrameIntervalInSeconds, VideoSaveSettings::allowFastTrim,
        VideoSaveSettings::allowOrientationMatrixMetadata, VideoSaveSettings::exportFrameRate
    )

/** d(block) reads as postFunctionToMainThread(block). */
fun ly.img.android.pesdk.utils.ThreadUtils.d(block: () -> Unit) = postFunctionToMainThread(block)
