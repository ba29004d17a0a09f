package com.walletconnect

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.databinding.ItemCollectionPropertiesBinding

/** One name/value row of PropertiesAdapter; its edits and deletion go to listener. */
class PropertiesViewHolder(
    val binding: ItemCollectionPropertiesBinding,
    val context: Context,
    val listener: AttributeEditCallback
) : RecyclerView.ViewHolder(binding.root) {
    fun name() = binding.tietPropertyName.text.toString()
    fun value() = binding.tietPropertyValue.text.toString()
}

/** The name field's watcher: the edited name goes to the screen's attribute at this row. */
class PropertyNameWatcher(private val holder: PropertiesViewHolder) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        holder.binding.tilPropertyName.error = null
        holder.listener.updateProperty(holder.bindingAdapterPosition, holder.name(), holder.value())
    }
}

/** The value field's watcher: the edited value goes to the screen's attribute at this row. */
class PropertyValueWatcher(private val holder: PropertiesViewHolder) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        holder.binding.tilPropertyValue.error = null
        holder.listener.updateProperty(holder.bindingAdapterPosition, holder.name(), holder.value())
    }
}

/** The value field's keyboard action: done leaves the field. */
class EditorActionHandler(private val holder: PropertiesViewHolder, private val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) holder.binding.tietPropertyValue.clearFocus()
        return false
    }
}

/** The row's delete button: the row is removed through the screen. */
class ClickHandler(private val holder: PropertiesViewHolder, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.listener.removeProperty(holder.bindingAdapterPosition, holder.name(), holder.value())
    }
}
