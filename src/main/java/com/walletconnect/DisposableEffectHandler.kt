/*
 * Ties a disposable effect to the remember lifecycle: the effect runs when remembered, and its
 * result is disposed and cleared when forgotten.
 */
package com.walletconnect

class DisposableEffectHandler(val effect: Function1<Any, Disposable>) : EffectObserver {

    var disposable: Disposable? = null

    override fun onForgotten() {
        disposable?.dispose()
        disposable = null
    }

    override fun onRemembered() {
        disposable = effect.invoke(androidx.compose.runtime.j.a)
    }

    override fun onAbandoned() {}
}
