/*
 * Connects an MviViewModel to an MviView for a lifecycle owner, forwarding each emitted state to
 * handleViewState and each side effect to handleSingleViewEvent while the owner is at least
 * CREATED.
 */
package io.vallazo.base.mvi

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.walletconnect.MviView
import org.orbitmvi.orbit.viewmodel.observe

object MviViewBinder {

    @JvmStatic
    fun <S : Any, E : Any> bind(model: MviViewModel<S, E>, lifecycleOwner: LifecycleOwner, mviView: MviView<S, E>) {
        model.observe(
                lifecycleOwner = lifecycleOwner,
                lifecycleState = Lifecycle.State.CREATED,
                state = mviView::handleViewState,
                sideEffect = mviView::handleSingleViewEvent
        )
    }

}
