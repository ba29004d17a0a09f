/*
 * Lists editable name/value attribute pairs in a recycler view. Each bind fills the two text
 * fields from the item, marks a blank field with a validation error when the other field has text,
 * and attaches editor, text-change, focus-hint and delete handlers to that holder. setItems swaps
 * the backing list and redraws all rows.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.ViewGroup
import io.vallazo.databinding.ItemCollectionPropertiesBinding
import androidx.recyclerview.widget.RecyclerView

import io.vallazo.R
import io.vallazo.data.model.ItemModel

import java.util.ArrayList

class PropertiesAdapter(
    var dataList: ArrayList<ItemModel.Attributes>,
    val listener: AttributeEditCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row count follows the current backing list, which setItems can replace.
     */
    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemCollectionPropertiesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PropertiesViewHolder(
                binding, parent.context, listener
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders only come from onCreateViewHolder, so the cast matches its type.
        val viewHolder = holder as PropertiesViewHolder
        val data = dataList[position]

        viewHolder.binding.apply {
            val context = viewHolder.context
            // Recycled rows keep earlier errors, so both are cleared before the checks below set
            // them again.
            tilPropertyName.setError(null)
            tilPropertyValue.setError(null)
            // Read before any setText: the watchers of an earlier bind write both fields to data.
            val value = data.value

            // A fully empty pair is treated as a new row: the name field gets focus and no error
            // is shown.
            if (TextChecks.isBlank(data.name) && TextChecks.isBlank(data.value)) {
                if (TextChecks.isBlank(data.name) && TextChecks.isBlank(data.value)) {
                    tietPropertyName.requestFocus()
                    tietPropertyName.setText(data.name)
                    tietPropertyValue.setText(value)
                } else {
                    tietPropertyName.setText(data.name)
                    tietPropertyValue.setText(data.value)
                }
            } else {
                // Only one of the fields is blank: flag it, fill the other
                if (TextChecks.isBlank(data.name)) {
                    // Blank name with a filled value: show the name-field error.
                    tietPropertyName.setText(data.name)
                    tilPropertyName.setError(context.getString(R.string.validation_create_item_property_type))
                } else {
                    tietPropertyName.setText(data.name)
                }
                // Uses the value saved before the name setText above could change data through
                // older watchers.
                if (TextChecks.isBlank(value)) {
                    tietPropertyValue.setText(value)
                    tilPropertyValue.setError(
                            context.getString(R.string.validation_create_item_property_name)
                    )
                } else {
                    tietPropertyValue.setText(value)
                }
            }

            // Handlers are attached after the fields are filled, so this bind's own setText calls
            // do not reach these new watchers.
            tietPropertyValue.setOnEditorActionListener(EditorActionHandler(viewHolder, 1))

            tietPropertyName.addTextChangedListener(PropertyNameWatcher(viewHolder))
            tietPropertyValue.addTextChangedListener(PropertyValueWatcher(viewHolder))
            // Each field switches between its normal hint and its top hint as focus changes.
            ViewUtils.setFocusHintBehavior(
                    tietPropertyName, tilPropertyName,
                    context.getString(R.string.create_item_property),
                    context.getString(R.string.create_item_property_top_hint)
            )

            ViewUtils.setFocusHintBehavior(
                    tietPropertyValue, tilPropertyValue,
                    context.getString(R.string.create_item_property_name),
                    context.getString(R.string.create_item_property_name_top_hint)
            )

            btnDelete.setOnClickListener(ClickHandler(viewHolder, 24))
        }
    }

    /**
     * Replaces the list reference rather than copying it, then redraws every row.
     */
    fun setItems(list: ArrayList<ItemModel.Attributes>) {
        dataList = list
        notifyDataSetChanged()
    }
}
