/*
 * Handles clicks on RecipientSearchScreen. Action 0 copies the item's extras from the screen's
 * intent into arguments and shows AddRecipientFragment as a dialog; any other action navigates
 * back.
 */
package com.walletconnect

import android.os.Bundle
import android.view.View
import io.vallazo.ui.item.gift.RecipientSearchScreen

class RecipientSearchClickListener(
    private val screen: RecipientSearchScreen,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val args = Bundle()
                args.putInt("item_id", screen.intent.getIntExtra("item_id", 0))
                // The !! throws a NullPointerException if the intent lacks any of these string
                // extras.
                args.putString("type", screen.intent.getStringExtra("type")!!)
                args.putString("item_name", screen.intent.getStringExtra("item_name")!!)
                args.putString("collection_name", screen.intent.getStringExtra("collection_name")!!)
                args.putString("item_image", screen.intent.getStringExtra("item_image")!!)
                args.putBoolean("isIAPAvailable", screen.intent.getBooleanExtra("isIAPAvailable", false))

                val dialog = AddRecipientFragment()
                dialog.arguments = args

                try {
                    // show can throw, for example once the activity state has been saved.
                    dialog.show(screen.supportFragmentManager, AddRecipientFragment::class.java.simpleName)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Fall back to adding the dialog through a transaction that tolerates state loss
                    screen.supportFragmentManager.beginTransaction()
                        .add(dialog, AddRecipientFragment::class.java.simpleName)
                        .commitAllowingStateLoss()
                }
            }
            else -> {
                screen.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
