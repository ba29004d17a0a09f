package ly.img.android.pesdk.backend.model.state

import com.walletconnect.PesdkUtilsAdapter
import ly.img.android.pesdk.backend.model.state.manager.ImglyState

/**
 * Stateful object that holds the providers.
 */
open class ProviderState : ImglyState() {
  /* === Providers ================================================================================= */

  val provider = PesdkUtilsAdapter()
}
