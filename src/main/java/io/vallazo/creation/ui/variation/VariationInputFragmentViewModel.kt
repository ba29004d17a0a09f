package io.vallazo.creation.ui.variation

import com.walletconnect.dr8
import com.walletconnect.om5
import com.walletconnect.qf0
import com.walletconnect.se9
import com.walletconnect.wg1
import org.orbitmvi.orbit.viewmodel.container

class VariationInputFragmentViewModel : qf0() {

    /**
     * The initial state holds an empty list, so applyLayers returns at once until a reduce fills
     * it.
     */
    val container: dr8 = container(se9(false, emptyList()))

    override fun a(): wg1 = container

    fun applyLayers(
        variationWrapper: VariationActivityViewModel,
    ) {
        val wrappers = (container.b().value as se9).b
        // Returns normally only when the list is empty; the first element ends the call with
        // NullPointerException.
        wrappers.map {
            om5.y(it)
            throw NullPointerException()
        }
    }
}
