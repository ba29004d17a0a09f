/*
 * Immutable UI state for a notification list; withLoading returns a copy that differs only in
 * loading.
 */
package com.walletconnect

data class NotificationUIViewState(
    val loading: Boolean,
    val notifications: List<*>
) : ViewState {

    companion object {
        @JvmStatic
        fun withLoading(state: NotificationUIViewState, loading: Boolean): NotificationUIViewState =
            state.copy(loading = loading)
    }
}
