/*
 * Base for editor layers: it holds the state handler, a show state resolved on first use, and
 * attach and enable flags. onAttached and onDetached act only when the flag changes and return
 * true only then, so repeated calls do nothing. Attaching runs the onAttachedToUI hook and then
 * dispatches the layer through the handler. Detaching unregisters first and then runs
 * onDetachedFromUI. Activation only toggles isEnabled, and the draw and size hooks are empty
 * defaults.
 */
package ly.img.android.pesdk.backend.layer.base

import android.graphics.Canvas
import androidx.annotation.Keep
import com.walletconnect.AppContext2
import com.walletconnect.LayerInterface
import com.walletconnect.OperationHost
import com.walletconnect.StateHandlerBinder
import com.walletconnect.StateHandlerHolder
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

abstract class LayerBase @Keep constructor(override var stateHandler: StateHandler) : LayerInterface,
    OperationHost, StateHandlerHolder {
  @JvmField
  protected var isAttached: Boolean = false
  @JvmField
  protected var isEnabled: Boolean = false
  /**
   * Looked up once on first read, so it stays tied to the handler current at that moment even if
   * stateHandler is reassigned later.
   */
  val showState: EditorShowState by lazy { stateHandler.getStateModel(EditorShowState::class.java) }

  /** [showState] as a function, for the layers that call it so. */
  @JvmName("showStateValue")
  fun getShowState(): EditorShowState = showState

  /** [stateHandler] as a function, for the layers and tasks that call it so. */
  @JvmName("stateHandlerValue")
  fun getStateHandler(): StateHandler = stateHandler
  /**
   * Read once at construction, so a later change in display density is not picked up.
   */
  @JvmField
  protected var uiDensity: Float = AppContext2.getAppResources().displayMetrics.density
  open var willDrawUi: Boolean = false

  open fun bindStateHandler(stateHandler: StateHandler) {
    StateHandlerBinder.bind(this, stateHandler)
  }


  override fun onActivated() {
    isEnabled = true
  }


  override fun onAttached(): Boolean {
    if (!isAttached) {
      isAttached = true
      onAttachedToUI(stateHandler)
      // Dispatched after the subclass hook, so its setup is done before the handler sees the
      // layer.
      stateHandler.dispatchEvent(this)
      return true
    }
    return false
  }

  @Keep
  open fun onAttachedToUI(stateHandler: StateHandler) {
  }


  override fun onDeactivated() {
    isEnabled = false
  }

  override fun onDetached(): Boolean {
    if (isAttached) {
      isAttached = false
      // The handler drops this layer before onDetachedFromUI runs.
      stateHandler.unregister(this)
      onDetachedFromUI(stateHandler)
      return true
    }
    return false
  }

  @Keep
  open fun onDetachedFromUI(stateHandler: StateHandler) {
  }


  open fun onDrawUI(canvas: Canvas) {
  }


  override fun onSizeChanged(width: Int, height: Int) {
  }

  /**
   * Called from GlLayer.render() when willDrawUi is true.
   */
  fun postInvalidateUi() {
    showState.dispatchEvent("EditorShowState.UI_OVERLAY_INVALID", false)
  }
}
