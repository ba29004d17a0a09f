package io.vallazo.item

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.walletconnect.ItemDetailAdapter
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
}
