package com.walletconnect

/** Row click of the purchases list: spend rows open nothing. */
class PurchaseRowClickListener : CollectionClickListener {
    override fun onItemClick(position: Int, id: Int) {
    }
}
