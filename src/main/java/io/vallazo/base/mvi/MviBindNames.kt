package io.vallazo.base.mvi

import androidx.lifecycle.LifecycleOwner
import com.walletconnect.MviView

// bind: the screens' extension form of MviViewBinder.bind.

/** Shows this view model's states and events on [mviView] while [lifecycleOwner] lives. */
fun <S : Any, E : Any> MviViewModel<S, E>.bind(lifecycleOwner: LifecycleOwner, mviView: MviView<S, E>) =
    MviViewBinder.bind(this, lifecycleOwner, mviView)
