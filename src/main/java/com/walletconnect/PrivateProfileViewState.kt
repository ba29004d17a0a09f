package com.walletconnect

import io.vallazo.data.model.UserModel

/** The own profile screen: whether a request (or the picture upload) is running, and the user. */
data class PrivateProfileViewState(val isUploading: Boolean, val user: UserModel) : ViewState
