/*
 * Routes clicks from several views of an UpdateCollectionScreen by the action code fixed at
 * construction. Codes 0 and 1 open the media picker with first argument 1 and 0 respectively, 2
 * validates inputs, 3 asks the description view model for an AI-enhanced prompt, 4 toggles the
 * description list, 5 opens a bottom-sheet category picker, and any other code goes back.
 */
package com.walletconnect

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.network.data.InitChatAiRequestBody
import io.vallazo.ui.base.ChatDescriptionBaseViewModel
import io.vallazo.ui.collection.update.UpdateCollectionScreen

// Shared click listener for several views of UpdateCollectionScreen, chosen by action.
class ScreenClickListener2(@JvmField val screen: UpdateCollectionScreen, @JvmField val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                screen.showMediaPicker(1, screen)
            }
            1 -> {
                screen.showMediaPicker(0, screen)

            }
            2 -> {
                screen.validateInputs()
            }
            3 -> {
                val text = (screen.binding.collapsibleDescEditBox.content as EditText).text

                // The check passes when the text is null or non-empty, so only an empty text skips
                // the request.
                if (text?.isEmpty() != true) {
                    (screen.descriptionViewModel as ChatDescriptionBaseViewModel).getAiEnhancedPrompt(
                        (screen.binding.collapsibleDescEditBox.content as EditText).text.toString(),
                        InitChatAiRequestBody.UseCase.COLLECTION_DETAIL
                    )
                }
            }
            4 -> {
                // The view's selected state tracks the list: selected means visible, and each
                // click flips both together.
                if (view.isSelected) {
                    view.isSelected = false
                    (screen.binding.collapsibleDescUi.content as RecyclerView).visibility = View.GONE
                } else {
                    view.isSelected = true
                    (screen.binding.collapsibleDescUi.content as RecyclerView).visibility = View.VISIBLE
                }
            }
            5 -> {
                val context = screen.analyticsLogger

                val bottomSheetDialog = ScreenViewDialog(screen, context)
                // The content view is set before findViewById, since the lookup can only find
                // rvCategoryList once that layout is in the dialog.
                val view = bottomSheetDialog.run { setContentView(R.layout.bs_category_picker); findViewById<View>(R.id.rvCategoryList) }
                val categoryRV = view as RecyclerView
                categoryRV.setHasFixedSize(true)
                categoryRV.layoutManager = LinearLayoutManager(screen.getApplicationContext(), LinearLayoutManager.VERTICAL, false)
                categoryRV.adapter = PickerAdapter(screen.mediaList, NameSelectionHandler(bottomSheetDialog, screen, 0), 1)
                bottomSheetDialog.show()
            }
            else -> {
                // Any code outside 0 to 5 acts like the system back button.
                screen.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
