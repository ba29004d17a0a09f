/*
 * Routes text edits to one of several screens, with type choosing both how target is cast and how
 * it reacts. Type 0 acts in onTextChanged and mirrors SearchView's own query handling: it stores
 * the query, updates the submit, voice, go and close buttons and the submit area, and calls the
 * query listener when the text changed. All other types act in afterTextChanged: type 1 refreshes
 * a TextInputLayout's label, counter and placeholder, type 2 enables or disables a continue
 * button, type 6 shows a withdraw amount less a fee, and types 3, 4, 5 and all others dim and
 * block a description action button when the field is empty, otherwise enabling it and labelling
 * it by whether a view model's items list is empty. The file-level suppression lets Kotlin compile
 * calls to SearchView and TextInputLayout members it could not otherwise reach.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.appcompat.widget.SearchView
import com.google.android.material.textfield.TextInputLayout
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.creation.ui.variation.VariationInputFragment
import io.vallazo.ui.collection.update.UpdateCollectionScreen
import io.vallazo.ui.item.create.CreateItemScreen
import io.vallazo.ui.item.edit.EditItemScreen
import io.vallazo.ui.transactions.withdraw.SendToWalletFragment
import io.vallazo.ui.user.edit.EditBasicInfoFragment

/** Text watcher whose [type] selects what kind of object [target] is and how it reacts. */
class TextChangeListener(val target: Any, val type: Int) : TextWatcher {
    /**
     * Nothing happens before a change; every reaction waits for onTextChanged or afterTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (type) {
            0 -> {
                val searchView = target as SearchView
                // The query is read back from mSearchSrcTextView rather than taken from s, and
                // hasText, derived from it, drives the submit, voice and go button choices below.
                searchView.mUserQuery = searchView.mSearchSrcTextView.text
                val hasText = !TextUtils.isEmpty(searchView.mUserQuery)
                searchView.updateSubmitButton(hasText)
                // 8 and 0 are View.GONE and View.VISIBLE. The voice button stays hidden unless it is
                // enabled, the view is not iconified and the query is empty; then the go button hides.
                var visibility = 8
                if (searchView.mVoiceButtonEnabled && !searchView.mIconified && !hasText) {
                    // The go button is hidden only in the voice case; otherwise its visibility is
                    // left as it was.
                    searchView.mGoButton.setVisibility(8)
                    visibility = 0
                }
                searchView.mVoiceButton.setVisibility(visibility)
                searchView.updateCloseButton()
                searchView.updateSubmitArea()
                // The listener runs only when the text differs from mOldQueryText, so setting the
                // same text again does not notify it.
                if (searchView.mOnQueryChangeListener != null && !TextUtils.equals(s, searchView.mOldQueryText)) {
                    searchView.mOnQueryChangeListener.onQueryTextChange(s.toString())
                }
                // Saved after notifying, so the next edit is compared against this text.
                searchView.mOldQueryText = s.toString()
            }

            else -> {}
        }
    }

    /**
     * Each branch casts target for its type, so a target of the wrong class throws
     * ClassCastException on the first edit.
     */
    override fun afterTextChanged(editable: Editable?) {
        when (type) {
            // Type 0 is fully handled in onTextChanged.
            0 -> {}
            1 -> {
                val textInputLayout = target as TextInputLayout
                // updateLabelState receives the inverse of restoringSavedState.
                textInputLayout.updateLabelState(
                    textInputLayout.restoringSavedState.xor(true),
                    false
                )
                // Counter and placeholder update only when their feature is on, each receiving the
                // new text.
                if (textInputLayout.counterEnabled) {
                    textInputLayout.updateCounter(editable)
                }
                if (textInputLayout.placeholderEnabled) {
                    textInputLayout.updatePlaceholderText(editable)
                }
            }

            // Empty or blank text, such as only spaces, disables the button, and any other text
            // enables it.
            2 -> {
                if (editable == null || StringUtils.isBlank(editable)) {
                    val customMaterialButton =
                        (target as VariationInputFragment).binding.continueButton as CustomMaterialButton
                    ViewUtils.disable(customMaterialButton)
                } else {
                    val customMaterialButton =
                        (target as VariationInputFragment).binding.continueButton as CustomMaterialButton
                    ViewUtils.enable(customMaterialButton)
                }
            }

            // Only a field of length zero dims the button to half opacity and makes it
            // unclickable; a null editable and text of only spaces both go to the else branch and
            // enable it, unlike type 2.
            3 -> if (editable != null && editable.length == 0) {
                val updateCollectionScreen = target as UpdateCollectionScreen

                (updateCollectionScreen.binding.collapsibleDescEditBox.actionButton as CustomMaterialButton).setAlpha(0.5f)
                (updateCollectionScreen.binding.collapsibleDescEditBox.actionButton as CustomMaterialButton).setClickable(false)
            } else {
                val updateCollectionScreen = target as UpdateCollectionScreen

                (updateCollectionScreen.binding.collapsibleDescEditBox.actionButton as CustomMaterialButton).setAlpha(1.0f)
                (updateCollectionScreen.binding.collapsibleDescEditBox.actionButton as CustomMaterialButton).setClickable(true)
                // No items gives the enhance-with-AI label; one or more gives the generate-more
                // label.
                if (updateCollectionScreen.descriptionViewModel.container.stateFlow.value.items.isEmpty()) {
                    (updateCollectionScreen.binding.collapsibleDescEditBox.actionButton as CustomMaterialButton)
                        .setText(updateCollectionScreen.getString(R.string.ai_screen_enhance_with_ai))
                } else {
                    (updateCollectionScreen.binding.collapsibleDescEditBox.actionButton as CustomMaterialButton)
                        .setText(updateCollectionScreen.getString(R.string.ai_screen_generate_more))
                }
            }

            // Same rule as type 3, for CreateItemScreen, whose descEditBox is cast to
            // CollapsibleDescBinding first.
            4 -> if (editable != null && editable.length == 0) {
                val createItemScreen = target as CreateItemScreen

                ((createItemScreen.binding.descEditBox as CollapsibleDescBinding).actionButton as CustomMaterialButton).setAlpha(0.5f)
                ((createItemScreen.binding.descEditBox as CollapsibleDescBinding).actionButton as CustomMaterialButton).setClickable(false)
            } else {
                val createItemScreen = target as CreateItemScreen

                ((createItemScreen.binding.descEditBox as CollapsibleDescBinding).actionButton as CustomMaterialButton).setAlpha(1.0f)
                ((createItemScreen.binding.descEditBox as CollapsibleDescBinding).actionButton as CustomMaterialButton).setClickable(true)
                // chatDescriptionViewModel is read through value, and its items choose the label
                // as in type 3.
                if (createItemScreen.chatDescriptionViewModel.value.container.stateFlow.value.items.isEmpty()) {
                    ((createItemScreen.binding.descEditBox as CollapsibleDescBinding).actionButton as CustomMaterialButton)
                        .setText(createItemScreen.getString(R.string.ai_screen_enhance_with_ai))
                } else {
                    ((createItemScreen.binding.descEditBox as CollapsibleDescBinding).actionButton as CustomMaterialButton)
                        .setText(createItemScreen.getString(R.string.ai_screen_generate_more))
                }
            }

            // Same rule as type 3, for EditItemScreen.
            5 -> if (editable != null && editable.length == 0) {
                val editItemScreen = target as EditItemScreen

                ((editItemScreen.binding.descEditBox as CollapsibleDescBinding).actionButton as CustomMaterialButton).setAlpha(0.5f)
                ((editItemScreen.binding.descEditBox as CollapsibleDescBinding).actionButton as CustomMaterialButton).setClickable(false)
            } else {
                val editItemScreen = target as EditItemScreen

                ((editItemScreen.binding.descEditBox as CollapsibleDescBinding).actionButton as CustomMaterialButton).setAlpha(1.0f)
                ((editItemScreen.binding.descEditBox as CollapsibleDescBinding).actionButton as CustomMaterialButton).setClickable(true)
                // Here chatViewModel's items choose the label.
                if (editItemScreen.chatViewModel.container.stateFlow.value.items.isEmpty()) {
                    ((editItemScreen.binding.descEditBox as CollapsibleDescBinding).actionButton as CustomMaterialButton)
                        .setText(editItemScreen.getString(R.string.ai_screen_enhance_with_ai))
                } else {
                    ((editItemScreen.binding.descEditBox as CollapsibleDescBinding).actionButton as CustomMaterialButton)
                        .setText(editItemScreen.getString(R.string.ai_screen_generate_more))
                }
            }

            // A lone "." or ",", or any text that does not parse as a number, is sent to the else
            // branch so it never reaches toFloat. The !! throws if editable is null. Worked
            // example: input "10" with a fee of 0.5 shows the currency symbol followed by 9.5.
            6 -> if (editable?.length!! > 0 && editable.toString() != "." && editable.toString() != "," && editable.toString().toFloatOrNull() != null) {
                val sendToWalletFragment = target as SendToWalletFragment

                // toFloat cannot fail here because the guard already required toFloatOrNull to
                // succeed. The difference is appended to the symbol as a floating-point number, so
                // input "10" with a fee of 2 shows the symbol followed by 8.0, and an exponent
                // form such as "1e3" is read as 1000.
                sendToWalletFragment.binding.tvWithdrawAmountValue.setText(
                    sendToWalletFragment.currencySymbol + (editable.toString()
                        .toFloat() - sendToWalletFragment.fee)
                )
            } else {
                val sendToWalletFragment = target as SendToWalletFragment

                // The amount reads as the currency symbol followed by "0".
                sendToWalletFragment.binding.tvWithdrawAmountValue.setText(
                    sendToWalletFragment.currencySymbol + "0"
                )
            }

            else -> if (editable != null && editable.length == 0) {
                // Every type not matched above, whether 7 and up or negative, uses
                // EditBasicInfoFragment with the same empty-field rule as type 3.
                val editBasicInfoFragment = target as EditBasicInfoFragment

                (editBasicInfoFragment.binding.descEditBox.actionButton as CustomMaterialButton).setAlpha(0.5f)
                (editBasicInfoFragment.binding.descEditBox.actionButton as CustomMaterialButton).setClickable(false)
            } else {
                val editBasicInfoFragment = target as EditBasicInfoFragment

                (editBasicInfoFragment.binding.descEditBox.actionButton as CustomMaterialButton).setAlpha(1.0f)
                (editBasicInfoFragment.binding.descEditBox.actionButton as CustomMaterialButton).setClickable(true)
                // chatDescriptionViewModel's items choose the label, as in type 3.
                if (editBasicInfoFragment.chatDescriptionViewModel.container.stateFlow.value.items.isEmpty()) {
                    (editBasicInfoFragment.binding.descEditBox.actionButton as CustomMaterialButton)
                        .setText(editBasicInfoFragment.getString(R.string.ai_screen_enhance_with_ai))
                } else {
                    (editBasicInfoFragment.binding.descEditBox.actionButton as CustomMaterialButton)
                        .setText(editBasicInfoFragment.getString(R.string.ai_screen_generate_more))
                }
            }

        }

    }
}
