// Stands in for part of img.ly's editor SDK, written from its caller (AudioTrackAsset): the image
// source of an audio file's cover picture. It sits beside ImageSource because AudioSource is not
// yet in the build that ImageSource is in.
package ly.img.android.pesdk.backend.decoder

import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

/**
 * The cover picture of [audio], written as a PNG to the cache folder and read back from there; an
 * empty source (resource 0) when the file has no cover or no context is set.
 */
fun ImageSource.Companion.create(audio: AudioSource): ImageSource {
    val cover = audio.fetchMetadata().cover ?: return create(0)
    val context = VideoSource.appContext ?: return create(0)
    val file = File(context.cacheDir, "imgly_audio_cover_${audio.hashCode()}.png")
    FileOutputStream(file).use { cover.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return create(Uri.fromFile(file))
}
