package com.walletconnect

import android.view.ViewGroup
import android.view.LayoutInflater

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import io.vallazo.R
import io.vallazo.data.model.ItemModel

/**
 * Every element of dataList must be an ItemModel.Attributes, or binding throws ClassCastException.
 */
class ItemDetailAdapter(val dataList: ArrayList<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    override fun getItemCount() = dataList.size

    /**
     * The holder must come from onCreateViewHolder; each item is set on binding variable 16.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemDetailViewHolder).binding.setVariable(
            16,
            dataList[position] as ItemModel.Attributes
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView adds the view itself.
        return ItemDetailViewHolder(
            DataBindingUtil.inflate<ItemDetailBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_item_detail_property,
                parent,
                false
            ),
            parent.context
        )
    }

}
