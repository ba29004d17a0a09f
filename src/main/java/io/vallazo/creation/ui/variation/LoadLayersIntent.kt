package io.vallazo.creation.ui.variation

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.se9
import com.walletconnect.ue9
import com.walletconnect.x14
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.reduce
import androidx.lifecycle.viewModelScope

internal class LoadLayersIntent(
    private val model: VariationInputFragmentViewModel,
    private val variationWrapper: x14,
) : suspend (SimpleSyntax<se9, *>) -> Unit {

    override suspend operator fun invoke(intentScope: SimpleSyntax<se9, *>) {
        // launch does not wait, so invoke returns before the reduce runs.
        model.viewModelScope.launch {
            val layers = mutableListOf<ue9>()
            // The state's list is replaced by the list built above.
            intentScope.reduce { se9(state.a, layers) }
        }
    }
}
