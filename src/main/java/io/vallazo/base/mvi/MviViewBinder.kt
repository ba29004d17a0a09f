package io.vallazo.base.mvi

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.walletconnect.c16
import org.orbitmvi.orbit.viewmodel.observe

object MviViewBinder {

    @JvmStatic
    fun bind(model: MviViewModel, lifecycleOwner: LifecycleOwner, mviView: c16) {
        // Collects while the owner is at least CREATED, so updates still arrive while stopped.
        model.observe(
                lifecycleOwner = lifecycleOwner,
                lifecycleState = Lifecycle.State.CREATED,
                state = mviView::handleViewState,
                sideEffect = mviView::handleSingleViewEvent
        )
    }

}
