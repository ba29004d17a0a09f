package io.vallazo.creation.ui.variation

import android.content.Context
import com.walletconnect.VariationScreenSideEffect
import com.walletconnect.VariationScreenViewState
import com.walletconnect.dr8
import com.walletconnect.qf0
import com.walletconnect.wg1
import com.walletconnect.x14
import java.util.concurrent.atomic.AtomicBoolean
import org.orbitmvi.orbit.viewmodel.container

class VariationActivityViewModel(context: Context) : qf0(), x14 {

    private val isTimeResponse = AtomicBoolean(false)

    /**
     * Starts from a default VariationScreenViewState; a() hands out this same container.
     */
    val container: dr8 = container<VariationScreenViewState, VariationScreenSideEffect>(VariationScreenViewState())

    override fun a(): wg1 = container

    override fun c() {}
}
