/*
 * Base for layers drawn with GL: it keeps an image-to-screen matrix in step with the editor's show
 * state and rate-limits render requests with two volatile flags. A render() call made while
 * renderIdle is true clears it, asks for an overlay redraw if the layer draws UI, marks the
 * preview dirty and posts postIdle to the main thread. A call made while not idle only records
 * hasBusyRedrawRequest, and this class never sets renderIdle back to true itself. Headless mode is
 * worked out lazily, once.
 */
package ly.img.android.pesdk.backend.layer.base

import android.content.res.Resources
import com.walletconnect.AppContext2
import com.walletconnect.PooledTouchEvent
import com.walletconnect.PooledTransformMatrix
import com.walletconnect.PostIdleTask
import com.walletconnect.SetupInit
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils

abstract class GlLayer(stateHandler: StateHandler) : LayerBase(stateHandler) {
  /**
   * Later changes are copied into this same object by onWorldTransformationChanged rather than
   * replacing it, so callers holding this reference see the updates.
   */
  var imageToScreenUITransformation: PooledTransformMatrix =
      showState.transformation

  /** [imageToScreenUITransformation] as a function, for the layers that call it so. */
  @JvmName("imageToScreenUITransformationValue")
  fun getImageToScreenUITransformation(): PooledTransformMatrix = imageToScreenUITransformation

  /**
   * Kotlin's lazy runs the check on first read and caches the answer, so later changes to the show
   * state's listener are not seen.
   */
  private val headlessRendererLazy: Lazy<Boolean> = lazy(HeadlessRendererCheck(this))
  val isHeadlessRenderer: Boolean by headlessRendererLazy

  /** [isHeadlessRenderer] as a function, for the tasks that call it so. */
  @JvmName("isHeadlessRendererValue")
  fun isHeadlessRenderer(): Boolean = isHeadlessRenderer


  /**
   * Volatile so that a write in render() is seen by other threads, such as the task posted to the
   * main thread.
   */
  @Volatile
  @JvmField
  var hasBusyRedrawRequest: Boolean = false
  @Volatile
  @JvmField
  var renderIdle: Boolean = true
  private val postIdle: PostIdleTask = PostIdleTask(this)

  val setupBlocks: MutableList<SetupInit<*>> = mutableListOf()

  open fun onWorldTransformationChanged(showState: EditorShowState) {
    // The matrix read from the show state is copied into the layer's own matrix and then recycled,
    // so it must not be used after this block.
    showState.transformation.apply {
      imageToScreenUITransformation.set(this)
      recycle()
    }
  }

  /** Called when the editor's show state changed: the layer follows its transformation. */
  open fun onShowStateChanged(showState: EditorShowState?) {
    showState?.let { onWorldTransformationChanged(it) }
  }

  abstract fun glSetup(): Boolean

  open fun render() {
    if (renderIdle) {
      renderIdle = false

      // postInvalidateUi only fires the overlay event, so layers that leave willDrawUi false skip
      // it.
      if (willDrawUi) {
        postInvalidateUi()
      }
      showState.dispatchEvent("EditorShowState.PREVIEW_DIRTY", false)
      // Post render
      ThreadUtils.postToMainThread(postIdle)
    } else {
      // Record an additional render request
      hasBusyRedrawRequest = true
    }
  }

  val resources: Resources
    get() = AppContext2.getAppResources()

  override fun isSelectable(): Boolean = true


  override fun doRespondOnClick(event: PooledTouchEvent): Boolean {
    return false
  }
}
