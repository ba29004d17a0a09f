package ly.img.android.pesdk.backend.model.config

import android.graphics.Typeface
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.walletconnect.AppContext2
import com.walletconnect.FontSourceCacheTask
import com.walletconnect.ModelParcelCreator
import com.walletconnect.TypefaceCache

import java.io.File
import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.UriPermissionRegistry
import com.walletconnect.ky9

/**
 * Class of handling fonts that can be loaded by the system from source and used in backend as
 * [Typeface].
 *
 */
open class FontAsset : AbstractAsset {
  private val assetsPath: String?

  /**
   * The uri contains the path to the font file.
   */
  var sourceUri: Uri? = null
    private set

  final override fun getConfigType(): Class<FontAsset> {
    return FontAsset::class.java
  }

  var file: File? = null

  var loaded = false

  var letterSpacing: Float = 0.0f

  var scale: Float = 1.0f

  /**
   * Guards [file] and [sourceUri], which a worker thread may replace while another thread reads them.
   */
  private val lock = ReentrantLock()

  /**
   * Internal typeface
   */
  open val typeface: Typeface?
    get() {
      val uri = sourceUri

      // Non-file URIs are copied to a temp file first. On the UI thread that copy is deferred to a
      // worker and DEFAULT is returned meanwhile.
      if (isLocal().not()) {
        if (ThreadUtils.thisIsUiThread()) {
          // cache the source on a worker thread and use the default font meanwhile
          ThreadUtils.getWorker().addTask(FontSourceCacheTask(this, "font_loader${System.identityHashCode(this)}"))
          return Typeface.DEFAULT
        }
        // Off the UI thread the copy runs inline. Afterwards sourceUri is null and file holds the
        // copy.
        cacheSourceUri()
      } else if (uri != null && "file" == uri.scheme) {
        // A file URI is read in place without copying.
        uri.path?.let { file = File(it) }
      }

      // App assets win over file. Asset typefaces are cached by their full asset path, so
      // "a/Roboto.ttf" and "b/Roboto.ttf" get separate entries.
      return assetsPath?.let { assetsPath ->
        (TypefaceCache.cache.get(assetsPath) as Typeface?) ?: run {
          val tmpFont = Typeface.createFromAsset(ky9.c().assets, assetsPath)
          TypefaceCache.cache.put(assetsPath, tmpFont)
          tmpFont
        }
      } ?: run {
        file?.let { fontFile ->
          val fileName = fontFile.name
          try {
            (TypefaceCache.cache.get(fileName) as Typeface?) ?: run {
              Typeface.createFromFile(fontFile).also {
                TypefaceCache.cache.put(fileName, it)
              }
            }
          } catch (e: Exception) {
            // An unreadable font file yields null, which falls through to DEFAULT.
            null
          }
        }
      } ?: Typeface.DEFAULT.also { id }
    }

  /**
   * Locks and copies the content of the [sourceUri] into a temporary [file].
   */
  fun cacheSourceUri(): Boolean {
    // Returns false when there is nothing to copy: no URI, or a file URI.
    return lock.withLock {
      if (sourceUri != null && isLocal().not()) {
        with(sourceUri!!) {

          val file = File.createTempFile("uriCache", ".tmp")
          UriPermissionRegistry.writeUriTo(file, this)
          this@FontAsset.file = file
          // Clearing sourceUri makes isLocal true, so later calls do not copy again.
          sourceUri = null
        }
        true
      } else {
        false
      }
    }
  }

  final override fun describeContents(): Int {
    return 0
  }

  final override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeString(assetsPath)
    // Written under the lock so a parcel never captures file and sourceUri mid-swap.
    lock.withLock {
      dest.writeSerializable(file)
      dest.writeParcelable(sourceUri, flags)
    }
    dest.writeByte((if (loaded) 1 else 0).toByte())
    dest.writeFloat(letterSpacing)
    dest.writeFloat(scale)
  }

  constructor(parcel: Parcel) : super(parcel) {
    assetsPath = parcel.readString()
    file = parcel.readSerializable() as File?
    sourceUri = parcel.readParcelable(Uri::class.java.classLoader)
    loaded = parcel.readByte().toInt() != 0
    letterSpacing = parcel.readFloat()
    scale = parcel.readFloat()
  }

  /**
   * Create a  PESDK font asset.
   *
   * @param id the unique id of the asset.
   * @param assetsPath the path to a font file delivered with as app asset file.
   */
  constructor(id: String, assetsPath: String?) : super(id) {
    this.assetsPath = assetsPath
  }

  /**
   * Is this font path only local. For example if it uses a [Uri.getScheme] with `file://` this will return true.
   */
  fun isLocal(): Boolean {
    // Local means either no URI or a file URI; anything else must be copied before loading.
    lock.withLock {
      sourceUri?.also {
        val rwLock = UriPermissionRegistry.rwLock
        if (it.scheme != "file") {
          return false
        }
      }
    }
    return true
  }

  companion object {

    @JvmField
    var lastFontPath: String? = null

    /** The text of the text layer whose font the font panel shows, set by that panel (static, as it reads it: u). */
    @JvmField
    var u: String? = null

    /**
     * A Font Asset that always uses [Typeface.DEFAULT]
     */
    @JvmField
    val DEFAULT = object : FontAsset("DEFAULT", "") {
      override val typeface: Typeface
        get() = Typeface.DEFAULT
    }

    @JvmField
    val CREATOR: Parcelable.Creator<FontAsset> = ModelParcelCreator(9) as Parcelable.Creator<FontAsset>
  }
}
