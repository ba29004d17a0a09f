package com.walletconnect

/**
 * A screen that shows the states of an MviViewModel and acts on its one-off events;
 * MviViewBinder feeds both to it.
 */
interface MviView<in STATE : Any, in EVENT : Any> {
    fun handleViewState(viewState: STATE)

    fun handleSingleViewEvent(event: EVENT)
}
