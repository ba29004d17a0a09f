/*
 * Holds the input fragment's Orbit state, which starts not loading and with no layers. loadLayers
 * hands LoadLayersIntent to Orbit, which later swaps in a new layer list.
 */
package io.vallazo.creation.ui.variation

import com.walletconnect.BaseViewModel
import org.orbitmvi.orbit.Container
import com.walletconnect.VariationInputFragmentViewState
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.viewmodel.container

class VariationInputFragmentViewModel : BaseViewModel<VariationInputFragmentViewState, Nothing>() {

    override val container: Container<VariationInputFragmentViewState, Nothing> = container(VariationInputFragmentViewState(false, emptyList()))


    fun applyLayers(
        variationWrapper: VariationActivityViewModel,
    ) {
        // Reads the current state snapshot synchronously from stateFlow, outside any intent.
        val wrappers = container.stateFlow.value.layerArray
        // With an empty layer list the lambda never runs, so the call returns normally.
        wrappers.map {
            requireNotNull(it)
            throw NullPointerException()
        }
    }

    /** Loads the template's layers into the state (LoadLayersIntent). */
    fun loadLayers(variationWrapper: VariationActivityViewModel) = intent(LoadLayersIntent(this, variationWrapper))
}
