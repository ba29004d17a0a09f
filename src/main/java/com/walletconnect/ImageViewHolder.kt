/*
 * Wraps a banner item binding for a RecyclerView; the binding's root must be an ImageView.
 */
package com.walletconnect

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

class ImageViewHolder(val binding: BannerItemBinding) :
    RecyclerView.ViewHolder(binding.root as ImageView)
