/*
 * RecyclerView row holder for a recipient search item, keeping its binding, context and click
 * listener.
 */
package com.walletconnect

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

class RecipientViewHolder(
    val binding: ItemRecipientSearchBinding,
    analyticsLogger: AnalyticsLogger,
    val context: Context,
    val recipientClickListener: RecipientClickListener
) : RecyclerView.ViewHolder(binding.root) {

}
