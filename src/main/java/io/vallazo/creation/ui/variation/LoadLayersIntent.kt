/*
 * Orbit intent body that, in the view model's coroutine scope, replaces the input fragment's state
 * with one keeping the current loading flag and holding a new layer list.
 */
package io.vallazo.creation.ui.variation

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.IVariationEngineWrapper
import com.walletconnect.LayerItem
import com.walletconnect.VariationInputFragmentViewState
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.reduce
import androidx.lifecycle.viewModelScope

internal class LoadLayersIntent(
    private val model: VariationInputFragmentViewModel,
    private val variationWrapper: IVariationEngineWrapper,
) : suspend (SimpleSyntax<VariationInputFragmentViewState, *>) -> Unit {

    override suspend operator fun invoke(intentScope: SimpleSyntax<VariationInputFragmentViewState, *>) {
        // invoke returns as soon as the coroutine is launched, so the reduce runs later in
        // viewModelScope rather than within the intent's own suspension.
        model.viewModelScope.launch {
            val layers = mutableListOf<LayerItem>()
            intentScope.reduce { VariationInputFragmentViewState(state.loading, layers) }
        }
    }
}
