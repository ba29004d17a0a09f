package com.walletconnect

internal class PolicyStateProvider<T>(
    private val policy: fd8<T>,
    defaultFactory: () -> T
) : v07<T>(defaultFactory) {
    override fun a(value: T, composer: cb1): zg8<T> {
        val composerImpl = composer as androidx.compose.runtime.d
        // Each group opened here is closed by a matching t(false) below, innermost first.
        composerImpl.c0(-84026900)
        // The state is created once and then updated with the latest value on every call.
        composerImpl.c0(-492369756)
        var state = composerImpl.G()
        // On first composition nothing is remembered yet, so the state is created with the policy
        // and stored.
        if (state === zy.b) {
            state = s74.i(value, policy)
            composerImpl.o0(state)
        }
        composerImpl.t(false)
        @Suppress("UNCHECKED_CAST")
        val mutableState = state as u06<T>
        // Written on every call so the returned state holds the latest value.
        mutableState.value = value
        composerImpl.t(false)
        return mutableState
    }
}
