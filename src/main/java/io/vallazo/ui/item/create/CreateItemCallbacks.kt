/*
 * Handles two callbacks for the item-creation screen: a tap on the right-hand drawable of the
 * collection field, and the result returned from an image-editing activity. Both act on the
 * CreateItemScreen passed in, reading its selectedPosition and pendingList and writing to its
 * binding views, promptText and viewModel. The drawable path resets the collection field so that
 * it opens a chooser when tapped. The result path builds a PostImglyProcessModel from the intent
 * extras, sends it to the view model as EditDetails, and runs DraftSelectedAction on any draft it
 * gets back.
 */
package io.vallazo.ui.item.create

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.walletconnect.CreateItemClickListener
import io.vallazo.R
import com.google.android.material.textfield.TextInputLayout
import io.vallazo.base.customview.CustomDrawableClickForEditText.DrawableClickListener
import io.vallazo.base.customview.CustomDrawableClickForEditText.DrawableClickListener.DrawablePosition
import io.vallazo.creation.ui.ai_dialog.MidImglyPageActivity
import io.vallazo.creation.draft.EditDetails

class CreateItemCallbacks(val screen: CreateItemScreen)
    : ActivityResultCallback<Any?>, DrawableClickListener {

    override fun onDrawableClick(position: DrawablePosition?) {
        when (position) {
            DrawablePosition.RIGHT -> {
                // Only a selectedPosition of -1 lets the reset go ahead; any other value returns
                // before the field is cleared.
                if (screen.selectedPosition != -1) return

                // Clear existing collection selection
                screen.binding.tietCollection.setText("")

                // With an empty pendingList the text is still cleared, but the listener, title,
                // drawable, hint and promptText stay as they were.
                if (screen.pendingList.isNotEmpty()) {
                    screen.binding.tietCollection.apply {
                        // Turning off focus lets a tap reach the click listener instead of opening
                        // the keyboard, so the field works as a dropdown.
                        isFocusableInTouchMode = false
                        isClickable = true
                        isFocusable = false
                        setOnClickListener(CreateItemClickListener(screen, 9))
                    }

                    val message = screen.getString(R.string.create_item_choose_collection)
                    screen.binding.tvCollectionTitle.text = message

                    screen.binding.tietCollection.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_dropdown_large,
                        0
                    )

                    (screen.binding.tilCollection as TextInputLayout).hint =
                        screen.getString(R.string.create_item_collection_choose)

                    screen.promptText = ""
                }
            }
            else -> {}
        }
    }

    override fun onActivityResult(result: Any?) {
        val postImglyProcessModel: MidImglyPageActivity.PostImglyProcessModel
        // The cast throws if the result is null or not an ActivityResult.
        val result = result as ActivityResult
        // Any result code other than RESULT_OK is ignored.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data

            // If there is no data or no "file_path" extra, the method returns and nothing is sent
            // to the view model.
            if (data != null && data.hasExtra("file_path")) {
                data.getStringExtra("file_path")
                data.getStringExtra("initial_imgly_image")
                if (data.hasExtra("imgly_setting_list")) {
                    data.getStringExtra("imgly_setting_list")
                }
                // Each field falls back to an empty string when its extra is absent. Here
                // "file_path" is always present, because the check above requires it.
                val processModel = MidImglyPageActivity.PostImglyProcessModel(
                    if (data.hasExtra("file_path"))
                        data.getStringExtra("file_path")
                    else "",

                    if (data.hasExtra("initial_imgly_image"))
                        data.getStringExtra("initial_imgly_image")
                    else "",

                    if (data.hasExtra("imgly_setting_list"))
                        data.getStringExtra("imgly_setting_list")
                    else ""
                )
                postImglyProcessModel = processModel
            } else {
                return
            }

            // EditDetails takes the settings list, the initial image and the file path in that
            // order. DraftSelectedAction runs only when the callback receives a non-null draft.
            screen.viewModel.updateEditDetails(
                EditDetails(postImglyProcessModel.imgSettingList, postImglyProcessModel.initialImglyImage, postImglyProcessModel.filePath)
            ) { draft -> if (draft != null) DraftSelectedAction(screen)(draft) }
        }
    }
}
