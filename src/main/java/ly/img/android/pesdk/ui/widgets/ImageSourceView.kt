/*
 * Image view that takes bitmaps, drawables, resource ids and ImageSource objects through one
 * content path. Every setter wraps its input in a ContentInfo and hands it to setContent, which
 * shows static content at once and, for a dynamic image source, stores it as pending and asks the
 * SourceLoader to load it. Loaded results come back through applyWorkerContent and are shown on
 * the main thread only while they still match the pending content. While attached, the view is
 * registered as a ProviderState listener whenever the context has a StateHandler.
 */
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.ProviderState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils

open class ImageSourceView(context: Context, attrs: AttributeSet?)
    : AppCompatImageView(context, attrs, DEFAULT_STYLE) {

    val product: IMGLYProduct = IMGLYProduct.getProductOfContext(this.context)

    @Volatile
    var pendingContent: ContentInfo? = null

    @Volatile
    var currentContent: ContentInfo? = null

    var updateCounter: Int = 0

    /**
     * When true, the old image stays visible while a dynamic source loads instead of being cleared
     * first.
     */
    var lazyUpdate = false

    /**
     * System.identityHashCode(null) is 0, so the name is "0" followed by this view's identity hash
     * and the fixed suffix.
     */
    val sourceLoader = SourceLoader(
        "${System.identityHashCode(null)}${System.identityHashCode(this)}ImageSourceView-SourceLoader",
        this
    )

    private fun setContent(content: ContentInfo) {
        // The first matching case wins: a bitmap, then a non-zero resource id, then a drawable,
        // then an image source that differs from the current one. When no case matches, only
        // currentContent changes. The super setters are called so that the overridden setters
        // don't wrap the value in a new ContentInfo and re-enter here.
        when {
            content.bitmap != null -> {
                pendingContent = null
                super.setImageBitmap(content.bitmap)
            }
            content.resourceId != 0 -> {
                pendingContent = null
                super.setImageResource(content.resourceId)
            }
            content.drawable != null -> {
                pendingContent = null
                super.setImageDrawable(content.drawable)
            }
            content.imageSource != null && content.imageSource != currentContent?.imageSource -> {
                content.imageSource?.let { imageSource ->
                    if (content.dynamic) {
                        pendingContent = content

                        if (!lazyUpdate) {
                            super.setImageDrawable(null)
                        }
                        sourceLoader.requestLoad()
                    } else {
                        // A non-dynamic source is shown through its resource id, without the
                        // loader.
                        pendingContent = null
                        super.setImageResource(imageSource.resourceId)
                    }
                }
            }
            else -> Unit
        }
        currentContent = content
    }

    /** What the loader hands its result to. */
    fun applyWorkerContent(result: ContentInfo) = setContentFromWorker(result)

    // Applies a loaded result on the main thread, if it still belongs to the pending content.
    private fun setContentFromWorker(result: ContentInfo) {
        ThreadUtils.runOnMainThread {
            // Accepts the result only when its viewId matches the pending content; a stale result
            // is dropped and, if other content is still pending, a new load is requested.
            val pendingContent = pendingContent
            if (pendingContent != null && pendingContent.viewId == result.viewId) {
                setContent(result)
            } else if (this.pendingContent != null) {
                sourceLoader.requestLoad()
            }
        }
    }

    /**
     * Null when the context has no StateHandler, which turns the listener registration on attach
     * and detach into no-ops.
     */
    val stateHandler: StateHandler? = try {
        StateHandler.fromContext(context)
    } catch (e: StateHandler.StateHandlerNotFoundException) {
        null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        stateHandler
            ?.getStateModel(ProviderState::class)
            ?.listeners
            ?.add(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stateHandler
            ?.getStateModel(ProviderState::class)
            ?.listeners
            ?.remove(this, false)
    }

    final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // A load requested while the view had no size is reissued once, when width and height both
        // become positive.
        if (oldw <= 0 && oldh <= 0 && w > 0 && h > 0) {
            if (pendingContent != null) {
                sourceLoader.requestLoad()
            }
        }
    }

    override fun setImageBitmap(bitmap: Bitmap?) {
        setContent(
            ContentInfo(
                imageSourceView = this,
                bitmap = bitmap
            )
        )
    }

    override fun setImageDrawable(drawable: Drawable?) {
        setContent(
            ContentInfo(
                imageSourceView = this,
                drawable = drawable
            )
        )
    }

    override fun setImageResource(resId: Int) {
        setContent(
            ContentInfo(
                imageSourceView = this,
                resourceId = resId
            )
        )
    }

    fun setImageSource(imageSource: ImageSource?) {
        // Gives the source this view's context before it is compared or loaded.
        imageSource?.setContext(context)
        setContent(
            ContentInfo(
                imageSourceView = this,
                imageSource = imageSource
            )
        )
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }

}
