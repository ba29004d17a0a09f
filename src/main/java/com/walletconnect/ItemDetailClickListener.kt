/*
 * Serves several buttons of ItemDetailsFragment, choosing its action by the id fixed at
 * construction. Ids 0 and 1 both open the collection preview for the item's collection. Id 2
 * copies the collection's contract address to the clipboard, and any other id copies the item's
 * token id. Each copy is trimmed, stored under the label "userLabel", and followed by a success
 * toast.
 */
package com.walletconnect

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import io.vallazo.R

class ItemDetailClickListener(
    val fragment: ItemDetailsFragment,
    val id: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.id) {
            0 -> {
                val itemDetailsFragment: ItemDetailsFragment = fragment
                itemDetailsFragment.openCollectionPreview(itemDetailsFragment.itemModel.collection.id)
            }

            1 -> {
                val itemDetailsFragment2: ItemDetailsFragment = fragment
                itemDetailsFragment2.openCollectionPreview(itemDetailsFragment2.itemModel.collection.id)
            }

            2 -> {
                val itemDetailsFragment3: ItemDetailsFragment = fragment
                // requireContext throws if the fragment is no longer attached when the click
                // arrives.
                val requireContext: Context = itemDetailsFragment3.requireContext()
                // The !! throws NullPointerException when there is no contract address, before the
                // clipboard is touched.
                val contract_address: String = itemDetailsFragment3.itemModel.collection.contract_address!!
                val systemService: Any = requireContext.getSystemService("clipboard")
                (systemService as ClipboardManager).setPrimaryClip(ClipData.newPlainText("userLabel", contract_address.trim()))
                ViewUtils.showSuccessToast(itemDetailsFragment3.requireActivity(), itemDetailsFragment3.getString(R.string.item_detail_copy_contract_address))
            }

            else -> {
                val itemDetailsFragment4: ItemDetailsFragment = fragment
                val requireContext2: Context = itemDetailsFragment4.requireContext()
                // A null token id throws here in the same way, so nothing is copied and no toast
                // appears.
                val token_id: String = itemDetailsFragment4.itemModel.token_id!!
                val systemService2: Any = requireContext2.getSystemService("clipboard")
                (systemService2 as ClipboardManager).setPrimaryClip(ClipData.newPlainText("userLabel", token_id.trim()))
                ViewUtils.showSuccessToast(itemDetailsFragment4.requireActivity(), itemDetailsFragment4.getString(R.string.item_detail_copy_token_id))
            }
        }
    }
}
