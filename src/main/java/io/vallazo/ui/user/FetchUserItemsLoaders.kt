package io.vallazo.ui.user

import com.walletconnect.PrivateProfileViewState

/** Turns the loader on before a page of the user's items is fetched. */
object FetchUserItemsShowLoader : (PrivateProfileViewState) -> PrivateProfileViewState {
    override fun invoke(state: PrivateProfileViewState): PrivateProfileViewState = state.copy(isUploading = true)
}

/** Turns the loader off once a page of the user's items has arrived. */
object FetchUserItemsSuccessLoader : (PrivateProfileViewState) -> PrivateProfileViewState {
    override fun invoke(state: PrivateProfileViewState): PrivateProfileViewState = state.copy(isUploading = false)
}
