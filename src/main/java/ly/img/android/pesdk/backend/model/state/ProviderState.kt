package ly.img.android.pesdk.backend.model.state

import com.walletconnect.PesdkUtilsAdapter
import ly.img.android.pesdk.utils.WeakCallSet
import ly.img.android.pesdk.backend.model.state.manager.ImglyState

/**
 * Stateful object that holds the providers.
 */
open class ProviderState : ImglyState() {
  /* === Providers ================================================================================= */

  val provider = PesdkUtilsAdapter()

  /** The views that show the providers' images; held weakly. */
  val listeners = Listeners()

  /** A weak set of the providers' listeners. */
  class Listeners : WeakCallSet<Any>() {
    /** Adds [listener] at once. */
    fun add(listener: Any) = add(listener, true)
  }
}
