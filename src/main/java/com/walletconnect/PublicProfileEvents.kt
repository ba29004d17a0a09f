package com.walletconnect

import io.vallazo.data.model.ErrorHandlerModel
import io.vallazo.data.model.UserSocialLinkListModel

/** A request failed; message is the error body the server sent. */
data class UserInfoErrorState(val message: String?) : UserInfoState

/** The profile's social links, in display order. */
data class UserInfoItemsState(val items: ArrayList<UserSocialLinkListModel>) : UserInfoState

/** A page of the user's collections. */
data class UserInfoCollectionState(val collections: ArrayList<*>) : UserInfoState

/** A page of the user's items of one filter. */
data class UserInfoItemsPageState(val items: ArrayList<*>) : UserInfoState

/** A reaction (like) has been saved. */
data class UserInfoReactionState(val reaction: ErrorHandlerModel) : UserInfoState
