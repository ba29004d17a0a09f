/*
 * Holds one snapshot of what an ImageSourceView should display: an id and optionally a resource
 * id, bitmap, drawable or image source. The primary constructor's default viewId reads and then
 * increments the view's updateCounter. viewSize is read lazily from the view, and contentSize
 * starts empty for callers to fill.
 */
package ly.img.android.pesdk.ui.widgets

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.utils.ThreadUtils

class ContentInfo2(
  var view: ImageSourceView,
  val viewId: Int = view.updateCounter++,
  val resourceId: Int = 0,
  val bitmap: Bitmap? = null,
  val drawable: Drawable? = null,
  val imageSource: ImageSource? = null
) {

  /** The content ImageSourceView makes for itself: a fresh id and one of the four kinds of content. */
  constructor(
    imageSourceView: ImageSourceView,
    resourceId: Int = 0,
    bitmap: Bitmap? = null,
    drawable: Drawable? = null,
    imageSource: ImageSource? = null
  ) : this(view = imageSourceView, resourceId = resourceId, bitmap = bitmap, drawable = drawable, imageSource = imageSource)

  /**
   * Only the CENTER scale type sizes content by the content itself rather than by the view.
   */
  val useViewSize: Boolean = view.scaleType != ImageView.ScaleType.CENTER

  var viewSize: ImageSize = ImageSize(0, 0, 0)
    get() {
      // An unmeasured view triggers ContentInfoViewSizeTask blocking on the main thread, and the
      // field is returned as that task leaves it.
      if (field.isEmpty) {
        val width = view.width
        val height = view.height

        if (width > 0 && height > 0) {
          field = ImageSize(width, height, 0)
        } else {
          ContentInfoViewSizeTask(this, view).let {
            ThreadUtils.runBlockingOnMainThread(it)
          }
        }
      }
      return field
    }

  var contentSize = ImageSize(0, 0, 0)
  /**
   * Only an image source that has no resource id or is not a static image counts as dynamic.
   */
  val dynamic: Boolean = imageSource != null &&
      (imageSource.hasResourceId().not() || imageSource.isStaticImage().not())
}
