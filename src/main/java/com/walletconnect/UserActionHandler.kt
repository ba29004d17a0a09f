package com.walletconnect

/** A screen that can show a picture full size (the profile pictures' zoom) and add a fragment over itself. */
interface UserActionHandler {
    fun showImageZoomDialog(imageUrl: String?, isVerified: Boolean)

    fun addFragment(fragment: BaseFragment, tag: String?)
}
