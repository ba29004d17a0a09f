package com.walletconnect

import io.vallazo.base.mvi.ViewEvent2
import io.vallazo.data.model.UserModel
import io.vallazo.data.model.UserSocialLinkListModel

/** The signed-in user's profile has been loaded. */
data class PrivateProfileLoaded(val user: UserModel) : ViewEvent2 {
    /** The user under the short name the private profile screen reads (kw6 is this class, AppScreenAliases.kt). */
    val a: UserModel get() = user
}

/** A request failed; message is the error body the server sent. */
data class PrivateProfileError(val message: String?) : ViewEvent2 {
    /** The message under the short name the private profile screen reads (fw6 is this class, AppScreenAliases.kt). */
    val a: String? get() = message
}

/** The session has expired: the screen logs the user out. */
object PrivateProfileLogout : ViewEvent2

/** The profile's social links, in display order, ending with the "add" placeholder. */
data class SocialLinksLoaded(val links: ArrayList<UserSocialLinkListModel>) : ViewEvent2 {
    /** The links under the short name the private profile screen reads (hw6 is this class, AppScreenAliases.kt). */
    val a: ArrayList<UserSocialLinkListModel> get() = links
}

/** A page of the user's items of one filter. */
data class PrivateProfileItemsLoaded(val items: ArrayList<*>) : ViewEvent2

/** A page of the user's unused benefits. */
data class UnusedBenefitsLoaded(val benefits: List<*>) : ViewEvent2 {
    /** The benefits under the short name the private profile screen reads (mw6 is this class, AppScreenAliases.kt). */
    val a: List<*> get() = benefits
}

/** The new profile picture has been saved. */
object SetUserDisplayImageSuccess : ViewEvent2

/** Saving the new profile picture failed. */
data class SetUserDisplayImageError(val message: String?) : ViewEvent2
