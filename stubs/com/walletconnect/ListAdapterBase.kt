// Stands in for AndroidX RecyclerView's Adapter under the short member names the tree's adapters override (a: getItemCount, i: onBindViewHolder, k: onCreateViewHolder).
package com.walletconnect

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class ListAdapterBase : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    abstract fun a(): Int

    abstract fun i(holder: RecyclerView.ViewHolder, position: Int)

    abstract fun k(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder

    final override fun getItemCount(): Int = a()

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = i(holder, position)

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        k(parent as RecyclerView, viewType)
}
