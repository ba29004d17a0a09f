package ly.img.android.pesdk.backend.model.state

import com.walletconnect.RenderWorker
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.decoder.size
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.state.manager.ImglyState

/**
 * Stateful object to handle media import.
 * Use [RenderWorker] to allocate time consuming task in a background thread.
 */
open class LoadState : ImglyState() {
  /* === States ==================================================================================== */

  var loadRequested = false

  /**
   * imageSource and videoSource stay private because the public getters also filter by product.
   */
  private var imageSource: ImageSource? = null
  private var videoSource: VideoSource? = null

  enum class SourceType {
    UNKNOWN,
    BROKEN,
    IMAGE,
    VIDEO,
    MOTION_PHOTO,
  }

  /**
   * The source type [SourceType].
   */
  var sourceType by ::s

  /** s is the field that holds [sourceType] (the editor's event calls read it as a field). */
  @JvmField
  var s = SourceType.UNKNOWN

  /** B(editorShowState) reads as requestImageSourcePathLoad. */
  fun B(editorShowState: EditorShowState) = requestImageSourcePathLoad(editorShowState)

  /* === Settings ================================================================================== */

  /**
   * [Lazy] Access to the [LoadSettings].
   */
  val settingsLazy = lazy { getStateModel(LoadSettings::class.java) }

  /**
   * Resolves the source of the [LoadSettings] if possible.
   */
  fun resolveSource() {
    // A missing source marks the state BROKEN, clears the request flag and dispatches the events
    // before returning without any decoding.
    val source = settingsLazy.value.source ?: run {
      sourceType = SourceType.BROKEN
      loadRequested = false
      dispatchEvent("LoadState.IS_READY", false)
      dispatchEvent("LoadState.SOURCE_IS_BROKEN", false)
      if (isSourceUnsupported) {
        dispatchEvent("LoadState.SOURCE_IS_UNSUPPORTED", false)
      }
      return
    }


    // The image probe runs first and wins whenever the source is a supported image.
    ImageSource.create(source).let { imageSource ->
      if (imageSource.isSupportedImage) {
        this.imageSource = imageSource
        sourceType = SourceType.IMAGE
      }
    }

    // getImageSource() is also null for any product other than PESDK, so for those products the
    // video probe runs even after an image was found.
    if (getImageSource() == null) {

      VideoSource.create(source).let { videoSource ->
        if (videoSource.fetchFormatInfo() != null) {
          this.videoSource = videoSource
          sourceType = SourceType.VIDEO
        }
        this.videoSource = videoSource
      }
    }

    // Clearing the flag lets requestImageSourcePathLoad start another worker later.
    loadRequested = false

    // If neither probe matched, the source counts as BROKEN rather than staying UNKNOWN.
    if (sourceType == SourceType.UNKNOWN) {
      sourceType = SourceType.BROKEN
    }

    // IS_READY always goes first. The BROKEN and UNSUPPORTED events follow, and both can fire for
    // the same source.
    dispatchEvent("LoadState.IS_READY", false)

    if (sourceType == SourceType.BROKEN) {
      dispatchEvent("LoadState.SOURCE_IS_BROKEN", false)
    }

    if (isSourceUnsupported) {
      dispatchEvent("LoadState.SOURCE_IS_UNSUPPORTED", false)
    }
  }

  /**
   * Create a image preview action in the [RenderWorker]
   */
  fun requestImageSourcePathLoad(editorShowState: EditorShowState) {
    // Only one load is queued while the editor animates. loadRequested blocks repeats until
    // resolveSource clears it.
    if (editorShowState.isAnimating && !loadRequested) {
      loadRequested = true
      RenderWorker("${System.identityHashCode(null)}ImageSourcePathLoad", 1, this).start()
    }
  }

  /**
   * Returns stored [ImageSource] and null if product is other than [IMGLYProduct.PESDK].
   */
  fun getImageSource(): ImageSource? {
    return imageSource.takeIf { product == IMGLYProduct.PESDK }
  }

  /**
   * The size of the loaded image or video source, or [ImageSize.EMPTY] if none is available.
   */
  /** [sourceSize] as a function, for Kotlin callers. */
  @JvmName("sourceSizeValue")
  fun getSourceSize(): ImageSize = sourceSize

  val sourceSize: ImageSize
    get() {
      // The image size takes precedence over the video's rotated size.
      return getImageSource()?.size ?: getVideoSource()?.fetchFormatInfo()?.rotatedSize ?: ImageSize.EMPTY
    }

  /**
   * Returns stored [VideoSource] and null if product is other than [IMGLYProduct.VESDK].
   */
  fun getVideoSource(): VideoSource? {
    return videoSource.takeIf { product == IMGLYProduct.VESDK }
  }

  /**
   * If the loaded source is not suitable or able to handled stored in the [SourceType].
   */
  val isSourceUnsupported: Boolean
    get() {
      // && binds tighter than ||, so this is (PESDK and not IMAGE) or (VESDK and not VIDEO). It is
      // false for any other product, and MOTION_PHOTO counts as unsupported for both.
      return product == IMGLYProduct.PESDK && sourceType != LoadState.SourceType.IMAGE || product == IMGLYProduct.VESDK && sourceType != LoadState.SourceType.VIDEO
    }
}
