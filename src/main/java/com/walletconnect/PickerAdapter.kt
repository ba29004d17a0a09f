/*
 * Binds a RecyclerView list to one of four row layouts, chosen once by the constructor's viewType
 * rather than per row. onCreateViewHolder inflates the data-binding layout and holder for that
 * kind. onBindViewHolder casts both the holder and the untyped dataList to the matching model,
 * sets the binding variable, draws a tick on selected rows and attaches a click listener. The list
 * elements must therefore match the kind: 0 ItemClickData, 1 CategoryListModel, 2
 * CollectionsListModel, any other value ContactUsCategoryModel.
 */
package com.walletconnect

import android.view.ViewGroup
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.data.model.CategoryListModel
import io.vallazo.data.model.CollectionsListModel
import io.vallazo.data.model.ContactUsCategoryModel

class PickerAdapter(
    private val dataList: ArrayList<*>,
    private val onItemClickListener: ItemClickListener,
    private val viewType: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every branch returns dataList.size, so the count is the same for all kinds.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> {
                dataList.size
            }
            1 -> {
                dataList.size
            }
            2 -> {
                dataList.size
            }
            else -> {
                dataList.size
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                holder as ItemClickHolder
                // The cast is unchecked, so a list holding the wrong model fails only here, with
                // ClassCastException when the element is read.
                val data = (dataList as ArrayList<ItemClickData>)[position]
                holder.binding.run {
                    setVariable(17, data)
                    // isSelected is compared with true, so null counts as unselected. The else
                    // branch clears the drawable because a recycled holder would otherwise keep
                    // the tick from an earlier row.
                    if (data.isSelected==true){
                        this.tvLanguage.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_tick_plain,0)
                    }else{
                        this.tvLanguage.setCompoundDrawablesWithIntrinsicBounds(0,0, 0,0)
                    }
                }
                // A new listener is built on every bind, capturing this row's holder and data.
                holder.itemView.setOnClickListener(SwitchClickListener(6, holder, data))
            }
            1 -> {
                holder as ItemViewHolder2
                val data = (dataList as ArrayList<CategoryListModel>)[position]
                holder.binding.run {
                    setVariable(6, data)
                }
                holder.itemView.setOnClickListener(SwitchClickListener(8, holder, data))
            }
            2 -> {
                holder as ItemViewHolder3
                val data = (dataList as ArrayList<CollectionsListModel>)[position]
                holder.binding.run {
                    setVariable(9, data)
                }
                holder.itemView.setOnClickListener(DialogActionListener(0, holder, data))
            }
            else -> {
                holder as CountryCodeViewHolder2
                val data = (dataList as ArrayList<ContactUsCategoryModel>)[position]
                holder.binding.run {
                    setVariable(5, data)
                    // Same tick rule as kind 0, applied to tvName.
                    if (data.isSelected==true){
                        this.tvName.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_tick_plain,0)
                    }else{
                        this.tvName.setCompoundDrawablesWithIntrinsicBounds(0,0, 0,0)
                    }
                }
                holder.itemView.setOnClickListener(SwitchClickListener(19, holder, data))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Switches on the adapter's own kind, not on the requested view type
        return when (this.viewType) {
            0 -> {
                // Each holder gets the parent's context, the binding and the shared
                // onItemClickListener; attachToParent is false because RecyclerView adds the view
                // itself.
                val viewBinding: ItemLanguagePickerBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_language_picker, parent, false)
                ItemClickHolder(parent.context, viewBinding, onItemClickListener)
            }
            1 -> {
                val viewBinding: ItemBinding3 = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_category_picker, parent, false)
                ItemViewHolder2(parent.context, viewBinding, onItemClickListener)
            }
            2 -> {
                val viewBinding: ItemCollectionPickerBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_collection_picker, parent, false)
                ItemViewHolder3(parent.context, viewBinding, onItemClickListener)
            }
            else -> {
                val viewBinding: ContactUsCategoryBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_contact_us_category_picker, parent, false)
                CountryCodeViewHolder2(parent.context, viewBinding, onItemClickListener)
            }
        }
    }
}
