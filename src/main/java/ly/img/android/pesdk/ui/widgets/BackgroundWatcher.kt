/*
 * Works out and builds the content an ImageSourceView should show. requestLoad queues the task
 * through start. run then gets a ContentInfo2 snapshot from ContentInfoProvider, which runs
 * blocking on the main thread. It fills in an empty content size from the view, bitmap, drawable,
 * resource bounds or image source. Finally it builds a new ContentInfo2 holding the source's
 * drawable, a state-list drawable or a bitmap made at that size, and passes it to the view's
 * applyWorkerContent.
 */
package ly.img.android.pesdk.ui.widgets

import android.graphics.BitmapFactory
import com.walletconnect.AppContext
import com.walletconnect.NamedTask
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.pesdk.backend.decoder.size
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * A background task that determines the content to create when in the worker phase.
 *
 * @constructor
 * Creates a new background task.
 *
 * @param name The name of this task.
 * @param view The view to search for content.
 */
class BackgroundWatcher(
  name: String,
  val view: ImageSourceView
) : NamedTask(name) {

  /** Queues the load of the view's pending content. */
  fun requestLoad() = start()

  override fun run() {
    view.apply {
      // When the provider returns null, run stops and applyWorkerContent is not called.
      val originalInfo = ThreadUtils.runBlockingOnMainThread(ContentInfoProvider(this)) ?: return@apply
      val imageSource = originalInfo.imageSource
      // Without an image source there is nothing to build, so the view gets no content from this
      // run.
      if (imageSource == null) {
        return@apply
      }

      // A content size already set on the info is kept; only an empty one is derived here.
      if (originalInfo.contentSize.isEmpty) {
        // Any scale type other than CENTER uses the view size. With CENTER the first available of
        // bitmap, drawable, resource id and image source decides the size.
        originalInfo.contentSize =
            if (originalInfo.useViewSize) {
              originalInfo.viewSize
            } else when {
              originalInfo.bitmap != null -> ImageSize(
                  originalInfo.bitmap.width,
                  originalInfo.bitmap.height,
                  0
              )
              // Each axis falls back to the view size on its own when the intrinsic value is not
              // positive, such as -1 for a drawable with no fixed size.
              originalInfo.drawable != null -> ImageSize(
                  originalInfo.drawable.intrinsicWidth.takeIf { width -> width > 0 }
                      ?: originalInfo.viewSize.width,
                  originalInfo.drawable.intrinsicHeight.takeIf { height -> height > 0 }
                      ?: originalInfo.viewSize.height,
                  0
              )
              originalInfo.resourceId != 0 -> {
                // Reads only the image bounds, without decoding the pixels
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                // The call's return value is ignored; only the outWidth and outHeight it fills are
                // used.
                BitmapFactory.decodeResource(AppContext.getResources(), originalInfo.resourceId, options)
                ImageSize(options.outWidth, options.outHeight, 0)
              }
              else -> imageSource.size
            }
      }
      val contentSize = originalInfo.contentSize
      // A size that is still empty skips building, and the original info is applied as it is.
      if (contentSize.isEmpty) {
        applyWorkerContent(originalInfo)
        return@apply
      }

      // GIF sources outside the PESDK product keep the source's own drawable instead of a state
      // list or bitmap.
      val noStateImage = (product != IMGLYProduct.PESDK)
          && imageSource.imageFormat == ImageFileFormat.GIF
      val isStateDrawable = imageSource.isStateful()


      // The branches are tested in order, so a GIF in another product takes the drawable path even
      // when the source is stateful.
      val newInfo = when {
        noStateImage ->
          ContentInfo2(
              view = this,
              viewId = originalInfo.viewId,
              drawable = imageSource.drawable,
              imageSource = imageSource
          )
        isStateDrawable ->
          ContentInfo2(
              view = this,
              viewId = originalInfo.viewId,
              drawable = imageSource.createStateListDrawable(contentSize),
              imageSource = imageSource
          )
        else ->
          ContentInfo2(
              view = this,
              viewId = originalInfo.viewId,
              bitmap = imageSource.getBitmap(
                  contentSize.width,
                  contentSize.height,
                  true,
                  drawableState
              ),
              imageSource = imageSource
          )
      }
      // The new info reuses the original viewId instead of taking a fresh value from
      // updateCounter.
      applyWorkerContent(newInfo)
    }
  }
}
