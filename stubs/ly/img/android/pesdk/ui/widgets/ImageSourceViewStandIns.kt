// Stands in for parts of img.ly's editor SDK written from their callers (ImageSourceView,
// ContentInfo2, BackgroundWatcher): the names ImageSourceView gives its content and loader, and the
// two main-thread reads the loader and the content make.
package ly.img.android.pesdk.ui.widgets

import java.util.concurrent.Callable
import ly.img.android.pesdk.backend.model.ImageSize

/** What ImageSourceView shows or loads; ImageSourceView names ContentInfo2 so. */
typealias ContentInfo = ContentInfo2

/** The worker task that loads ImageSourceView's pending source; ImageSourceView names BackgroundWatcher so. */
typealias SourceLoader = BackgroundWatcher

/** Read on the main thread: the content [view] waits to load, or null. */
class ContentInfoProvider(private val view: ImageSourceView) : Callable<ContentInfo2?> {
    override fun call(): ContentInfo2? = view.pendingContent
}

/** Run on the main thread: takes [view]'s laid-out size as [info]'s view size. */
class ContentInfoViewSizeTask(private val info: ContentInfo2, private val view: ImageSourceView) : Callable<Unit> {
    override fun call() {
        info.viewSize = ImageSize(view.width, view.height, 0)
    }
}

/** Whether the size has no area; the image views read ImageSize's isEmpty() as a property. */
val ImageSize.isEmpty: Boolean
    get() = isEmpty()
