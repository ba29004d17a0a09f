package com.walletconnect

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/** A notification row (MultiViewTypeAdapter's notification kind); a tap goes to listener. */
class NotificationViewHolder(
    val binding: ItemNotificationDbBinding,
    analyticsLogger: AnalyticsLogger,
    val context: Context,
    val listener: NotificationClickListener
) : RecyclerView.ViewHolder(binding.root)
