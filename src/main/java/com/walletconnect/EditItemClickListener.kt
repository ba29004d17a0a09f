/*
 * One listener class serves many controls on an item-editing screen, and the action code fixed at
 * construction picks the branch each click runs. The branches read and change the screen's own
 * members: its attribute list and adapter, view binding, chat view model and collections. Those
 * must be ready before the first click arrives. Codes 0 to 8 are handled explicitly, and any other
 * code acts as a back press.
 */
package com.walletconnect

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.data.model.ItemModel
import io.vallazo.network.data.InitChatAiRequestBody
import io.vallazo.ui.item.edit.EditItemScreen

class EditItemClickListener(@JvmField val screen: EditItemScreen, @JvmField val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // Codes 0 and 1 behave identically: both open the zoom dialog on the screen's asset
            // path.
            0 -> screen.showImageZoomDialog(screen.assetPath, true)
            1 -> screen.showImageZoomDialog(screen.assetPath, true)
            2 -> {
                // A blank attribute row is added only when the list is empty or the last row has
                // both name and value filled. For example, with a last row of ("color", ""),
                // nothing is added, so repeated clicks cannot stack blank rows.
                if (screen.attributes.isEmpty() || !screen.attributes.last().name.isBlank() && !screen.attributes.last().value.isBlank()) {
                    screen.attributes.add(ItemModel.Attributes("", ""))
                    // The adapter is handed the whole list again after every add.
                    screen.collectionPropertiesAdapter.setItems(screen.attributes)
                }
            }
            3 -> {
                // The arrow's tag string records whether the properties section is open. Any tag
                // other than "close", including null, counts as open, so the click hides the
                // section and sets the tag to "close".
                if ((screen.binding.ivPropertyOpen as ImageView).tag == "close") {
                    ViewUtils.show(screen.binding.rvProperties)
                    ViewUtils.show(screen.binding.tvAddProperty)
                    (screen.binding.ivPropertyOpen as ImageView).tag = "open"
                    (screen.binding.ivPropertyOpen as ImageView).setImageResource(R.drawable.ic_dropup_large)
                } else {
                    ViewUtils.hide(screen.binding.rvProperties)
                    ViewUtils.hide(screen.binding.tvAddProperty)
                    (screen.binding.ivPropertyOpen as ImageView).tag = "close"
                    (screen.binding.ivPropertyOpen as ImageView).setImageResource(R.drawable.ic_dropdown_large)
                }
            }
            4 -> screen.updateItem()
            // An empty description sends no request; otherwise its text goes to the chat view
            // model as an item-detail prompt.
            5 -> if (((screen.binding.descEditBox as CollapsibleDescBinding).content as EditText).text?.isEmpty() != true) screen.chatViewModel.getAiEnhancedPrompt(((screen.binding.descEditBox as CollapsibleDescBinding).content as EditText).text.toString(), InitChatAiRequestBody.UseCase.ITEM_DETAIL)
            6 -> {
                // The clicked view's selected flag is the only record of the description panel's
                // state, and each click flips the flag and the panel's visibility together.
                if (view.isSelected) {
                    view.isSelected = false
                    (screen.binding.descUi as CollapsibleDescBinding).root.visibility = View.GONE
                } else {
                    view.isSelected = true
                    (screen.binding.descUi as CollapsibleDescBinding).root.visibility = View.VISIBLE
                }
            }
            7 -> {
                // The same selected-flag toggle as code 6, applied to the advanced section.
                if (view.isSelected) {
                    view.isSelected = false
                    screen.binding.advancedCollapsableLayout.visibility = View.GONE
                } else {
                    view.isSelected = true
                    screen.binding.advancedCollapsableLayout.visibility = View.VISIBLE
                }
            }
            8 -> {
                val dialog = ScreenViewDialog(screen, screen.analyticsLogger)
                // The picker's add-collection button is hidden, which leaves only the list of the
                // screen's existing collections.
                ViewUtils.hide(PrefsUtils.inflateView(dialog, R.layout.bs_collection_picker, R.id.tvAddCollection) as CustomMaterialButton)
                // The `!!` throws if the inflated layout has no view with this id.
                val rvCollectionList = dialog.findViewById<View>(R.id.rvCollectionList)!! as RecyclerView
                rvCollectionList.setHasFixedSize(true)
                rvCollectionList.layoutManager = LinearLayoutManager(screen.applicationContext, RecyclerView.VERTICAL, false)
                // Picks go to a handler built from the dialog and the screen, and both the handler
                // and the adapter are created with code 2.
                rvCollectionList.adapter = PickerAdapter(screen.collections, NameSelectionHandler(dialog, screen, 2), 2)
                dialog.show()
            }
            else -> screen.onBackPressedDispatcher.onBackPressed()
        }
    }
}
