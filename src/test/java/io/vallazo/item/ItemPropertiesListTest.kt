package io.vallazo.item

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.AttributeEditCallback
import com.walletconnect.ItemDetailAdapter
import com.walletconnect.PropertiesAdapter
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.data.model.ItemModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An item's properties list: each row binds its property's name and value, a recycled row the new one's. */
@RunWith(RobolectricTestRunner::class)
class ItemPropertiesListTest {
    @Test
    fun eachRowShowsItsPropertysNameAndValue() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App)
        val adapter = ItemDetailAdapter(arrayListOf(ItemModel.Attributes("Medium", "Ink"), ItemModel.Attributes("Year", "1843")))
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        fun shown(position: Int): List<String> {
            adapter.onBindViewHolder(holder, position)
            AppStart.idle()
            return listOf(R.id.tvPropertyName, R.id.tvPropertyValue).map { holder.itemView.findViewById<TextView>(it)!!.text.toString() }
        }
        assertEquals(listOf("Medium", "Ink"), shown(0))
        assertEquals(listOf("Year", "1843"), shown(1))
    }

    /** The create screen's editable list: a row's holder bound again to a row with no name shows that row's fields and keeps its value. */
    @Test
    fun aReboundEditableRowShowsTheNewRowsFields() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App)
        val attributes = arrayListOf(ItemModel.Attributes("Medium", "Ink"))
        // Edits go to the list as the create screen's listener writes them.
        val adapter = PropertiesAdapter(attributes, object : AttributeEditCallback {
            override fun removeProperty(removedIndex: Int, removedPropertyName: String, removedPropertyValue: String) {}
            override fun updateProperty(editedIndex: Int, editedPropertyName: String, editedPropertyValue: String) {
                attributes[editedIndex].name = editedPropertyName
                attributes[editedIndex].value = editedPropertyValue
            }
        })
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); itemAnimator = null; this.adapter = adapter }
        fun layout() {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 2400)
        }
        layout()

        // The row's holder is bound again to another row's data, as a recycled holder is.
        attributes[0] = ItemModel.Attributes("", "1843")
        adapter.notifyItemChanged(0)
        layout()
        val holder = list.findViewHolderForAdapterPosition(0)!!
        assertEquals(listOf("", "1843"), listOf(R.id.tietPropertyName, R.id.tietPropertyValue).map { holder.itemView.findViewById<TextView>(it)!!.text.toString() })
        assertEquals(listOf("", "1843"), listOf(attributes[0].name, attributes[0].value))
    }
}
