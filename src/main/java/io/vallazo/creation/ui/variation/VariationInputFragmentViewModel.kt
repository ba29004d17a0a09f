package io.vallazo.creation.ui.variation

import com.walletconnect.om5
import com.walletconnect.BaseViewModel
import org.orbitmvi.orbit.Container
import com.walletconnect.se9
import org.orbitmvi.orbit.viewmodel.container

class VariationInputFragmentViewModel : BaseViewModel<se9, Nothing>() {

    /**
     * The initial state holds an empty list, so applyLayers returns at once until a reduce fills
     * it.
     */
    override val container: Container<se9, Nothing> = container(se9(false, emptyList()))


    fun applyLayers(
        variationWrapper: VariationActivityViewModel,
    ) {
        val wrappers = (container.stateFlow.value as se9).b
        // Returns normally only when the list is empty; the first element ends the call with
        // NullPointerException.
        wrappers.map {
            om5.y(it)
            throw NullPointerException()
        }
    }
}
