package com.walletconnect

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A bar of the price slider (layout item_custom_slide). */
class SlideViewHolder(view: View) : RecyclerView.ViewHolder(view)
