/*
 * Handles clicks in the bio block of EditBasicInfoFragment. Kind 1 sends the typed bio to the view
 * model for AI-enhanced versions. Any other kind uses the clicked view's selected flag as a toggle
 * that shows or hides the suggestion list.
 */
package com.walletconnect

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.network.data.InitChatAiRequestBody
import io.vallazo.ui.user.edit.EditBasicInfoFragment

/**
 * The bio block of EditBasicInfoFragment: kind 1 asks for AI-enhanced versions of the typed bio,
 * any other kind shows or hides the suggestion list.
 */
class EditBasicInfoClickListener(private val fragment: EditBasicInfoFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                // The box's content view is cast to EditText, so the layout must hold one there.
                val text = (fragment.binding.descEditBox.content as EditText).text
                // An empty box sends nothing; any typed text, even spaces, is sent.
                if (text?.isEmpty() != true) {
                    fragment.chatDescriptionViewModel.getAiEnhancedPrompt(
                        text.toString(),
                        InitChatAiRequestBody.UseCase.PROFILE_DESCRIPTION
                    )
                }
            }
            else -> {
                // The clicked view's own selected flag records whether the list is open, so the
                // first click shows it. GONE also frees the list's space.
                if (view.isSelected) {
                    view.isSelected = false
                    (fragment.binding.descUi.content as RecyclerView).visibility = View.GONE
                } else {
                    view.isSelected = true
                    (fragment.binding.descUi.content as RecyclerView).visibility = View.VISIBLE
                }
            }
        }
    }
}
