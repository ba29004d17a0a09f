/*
 * Handles clicks on the quick-edit item screen, where the clickId fixed at construction picks the
 * action. Id 2 saves the item and id 3 goes back. Any id outside 0 to 3 opens a collection picker
 * dialog with its add button hidden, listing the screen's collections vertically and sending
 * selections to a NameSelectionHandler.
 */
package com.walletconnect

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.ui.item.quickEdit.QuickEditItemScreen

class QuickEditClickListener (private val screen:QuickEditItemScreen, private val clickId:Int):View.OnClickListener {

    override fun onClick(v: View?) {
        when (clickId) {
            // Ids 0 and 1 both open the item media in the zoom dialog.
            0 -> {
                screen.showImageZoomDialog(screen.assetPath, true)
            }

            1 -> {
                screen.showImageZoomDialog(screen.assetPath, true)
            }

            2 -> {
                screen.updateItem()
            }

            3 -> {
                screen.onBackPressedDispatcher.onBackPressed()
            }

            else -> {
                val dialog = ScreenViewDialog(screen, screen.analyticsLogger)

                val btnAdd = PrefsUtils.inflateView(dialog, R.layout.bs_collection_picker, R.id.tvAddCollection) as CustomMaterialButton
                ViewUtils.hide(btnAdd)

                // The !! makes the click throw if the inflated picker has no rvCollectionList.
                val recyclerView = dialog.findViewById<RecyclerView>(R.id.rvCollectionList)!!

                recyclerView.setHasFixedSize(true)
                recyclerView.layoutManager = LinearLayoutManager(screen.applicationContext, RecyclerView.VERTICAL, false)

                recyclerView.adapter = PickerAdapter(screen.collections, NameSelectionHandler(dialog, screen, 4), 2)
                dialog.show()
            }
        }

    }
}
