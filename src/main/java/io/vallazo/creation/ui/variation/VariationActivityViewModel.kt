/*
 * Activity-level Orbit view model that also implements IVariationEngineWrapper; its container
 * starts from a default VariationScreenViewState, and its c override does nothing.
 */
package io.vallazo.creation.ui.variation

import android.content.Context
import com.walletconnect.VariationScreenSideEffect
import com.walletconnect.VariationScreenViewState
import com.walletconnect.BaseViewModel
import org.orbitmvi.orbit.Container
import com.walletconnect.IVariationEngineWrapper
import java.util.concurrent.atomic.AtomicBoolean
import org.orbitmvi.orbit.viewmodel.container

class VariationActivityViewModel(context: Context) : BaseViewModel<VariationScreenViewState, VariationScreenSideEffect>(), IVariationEngineWrapper {

    private val isTimeResponse = AtomicBoolean(false)

    /**
     * The Orbit container is created in this view model's scope and seeded with the default screen
     * state that VariationActivity renders.
     */
    override val container: Container<VariationScreenViewState, VariationScreenSideEffect> = container<VariationScreenViewState, VariationScreenSideEffect>(VariationScreenViewState())


    override fun c() {}
}
