/*
 * Click handler for the profile editing screen, chosen by actionId: 0 goes back, while 1 and 2
 * open the image picker with first argument 0 or 1.
 */
package com.walletconnect

import android.view.View
import io.vallazo.ui.user.edit.EditUserProfileScreen

class EditUserProfileClickListener(
    val screen: EditUserProfileScreen,
    val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any id outside 0..2 makes the same picker call as id 1.
        when (actionId) {
            0 -> screen.onBackPressedDispatcher.onBackPressed()
            1 -> screen.showImagePicker(0, screen)
            2 -> screen.showImagePicker(1, screen)
            else -> screen.showImagePicker(0, screen)
        }
    }
}
