/*
 * One click listener serves many controls of the item-creation screen, and the integer type fixed
 * at construction picks the action. Each branch works on state the screen holds: its view model's
 * draft, the attributes list and its adapter, view bindings, the pending list and its launchers.
 * Types 0 through 9 have their own branches. Any other value goes back through the screen's
 * back-pressed dispatcher.
 */
package com.walletconnect

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.data.model.ItemModel
import io.vallazo.network.data.InitChatAiRequestBody
import io.vallazo.ui.imgly.ImageEditingScreenPESDK
import io.vallazo.ui.item.create.CreateItemScreen
import java.io.File

class CreateItemClickListener(val screen: CreateItemScreen, val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // The editor opens only if there is a draft and its asset list holds both the
                // image asset and the edit-settings asset, each matched by name. Otherwise the click
                // does nothing.
                val resource = screen.viewModel.draft?.draftResource ?: return
                val imageFileName = resource.assets?.firstOrNull { it.name == resource.editDetails?.sourceMedia }?.name ?: return
                val imglyFileName = resource.assets?.firstOrNull { it.name == resource.editDetails?.imglyMediaEdits }?.name ?: return
                // Both files are resolved against the draft directory, and their absolute paths go
                // to the editor as extras, together with a true flag for copying the image.
                val imageRes = File(screen.viewModel.draft?.draftDir, imageFileName)
                val imglyEdit = File(screen.viewModel.draft?.draftDir, imglyFileName)
                val intent = Intent(screen, ImageEditingScreenPESDK::class.java)
                intent.putExtra("file_path", imageRes.absolutePath)
                intent.putExtra("imgly_setting_list", imglyEdit.absolutePath)
                intent.putExtra("copy_image_to_internal", true)
                screen.imageEditorLauncher.launch(intent)
            }
            1 -> {
                screen.onBackPressed()
            }
            // Types 2 and 3 do the same thing: they open the zoom dialog for the screen's current
            // file path with the flag set to true.
            2 -> {
                screen.showImageZoomDialog(screen.filePath, true)
            }
            3 -> {
                screen.showImageZoomDialog(screen.filePath, true)
            }
            4 -> {
                // A blank attribute row is added only when the list is empty or its last row has
                // both a name and a value. For example, a last row of ("Color", "") adds nothing
                // and falls to the branch below.
                if (screen.attributes.isEmpty() || (!StringUtils.isBlank(screen.attributes.last().name) && !StringUtils.isBlank(screen.attributes.last().value))) {
                    screen.attributes.add(ItemModel.Attributes("", ""))
                    screen.collectionPropertiesAdapter.setItems(screen.attributes)
                } else if (StringUtils.isBlank(screen.attributes.last().name) || StringUtils.isBlank(screen.attributes.last().value)) {
                    screen.collectionPropertiesAdapter.notifyItemChanged(screen.attributes.count() - 1)
                }
            }
            5 -> {
                screen.validateInputs()
            }
            6 -> {
                val text: CharSequence? = ((screen.binding.descEditBox as CollapsibleDescBinding).content as EditText).text
                // The enhancement request is sent unless the text exists and has length 0, so
                // whitespace-only text is still sent.
                if (!(text != null && text.length == 0)) {
                    screen.chatDescriptionViewModel.value.getAiEnhancedPrompt(((screen.binding.descEditBox as CollapsibleDescBinding).content as EditText).text.toString(), InitChatAiRequestBody.UseCase.ITEM_DETAIL)
                }
            }
            7 -> {
                // Types 7 and 8 toggle a collapsible section. The clicked view's selected state
                // records whether the section is open, and visibility follows it. Both need a
                // non-null view.
                if (view!!.isSelected) {
                    view.isSelected = false
                    ((screen.binding.descUi as CollapsibleDescBinding).content as RecyclerView).visibility = View.GONE
                } else {
                    view.isSelected = true
                    ((screen.binding.descUi as CollapsibleDescBinding).content as RecyclerView).visibility = View.VISIBLE
                }
            }
            8 -> {
                if (view!!.isSelected) {
                    view.isSelected = false
                    (screen.binding.advancedCollapsableLayout as LinearLayout).visibility = View.GONE
                } else {
                    view.isSelected = true
                    (screen.binding.advancedCollapsableLayout as LinearLayout).visibility = View.VISIBLE
                }

            }

            9 -> {
                // Type 9 builds a collection picker. Its add button gets dialog action 1, and the
                // list shows screen.pendingList with a name-selection handler bound to this dialog
                // and screen. The list must exist in the inflated layout, or the !! throws.
                val dialog = ScreenViewDialog(screen, screen.analyticsLogger)
                (PrefsUtils.inflateView(dialog, R.layout.bs_collection_picker, R.id.tvAddCollection) as CustomMaterialButton).setOnClickListener(DialogActionClickListener(1, dialog, screen))
                val recyclerView = dialog.findViewById<RecyclerView>(R.id.rvCollectionList)!!
                recyclerView.setHasFixedSize(true)
                recyclerView.layoutManager = LinearLayoutManager(screen.applicationContext, RecyclerView.VERTICAL, false)
                recyclerView.adapter = PickerAdapter(screen.pendingList, NameSelectionHandler(dialog, screen, 1), 2)
                dialog.show()
            }
            else -> {
                screen.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
