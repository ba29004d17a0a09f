/*
 * A plain RecyclerView holder that keeps the item view and nothing else.
 */
package com.walletconnect

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AttributeViewHolder(view: View) : RecyclerView.ViewHolder(view)
