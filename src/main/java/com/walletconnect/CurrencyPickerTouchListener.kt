/*
 * When the touched view is released, opens a dialog listing the init model's supported currencies,
 * and each row is handled by a CurrencyPicker tied to that dialog and screen.
 */
package com.walletconnect

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.data.model.ListSaleInitModel
import io.vallazo.ui.item.sale.ListForSaleScreen

class CurrencyPickerTouchListener(
    private val screen: ListForSaleScreen,
    private val initModel: ListSaleInitModel,
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Other actions return false so down and move events still reach the view; only the
        // release builds the dialog and is consumed.
        if (event.action != MotionEvent.ACTION_UP) return false
        val currencies = initModel.supported_currencies
        val analyticsLogger = screen.analyticsLogger
        val dialog = ScreenViewDialog(screen, analyticsLogger)
        dialog.setContentView(R.layout.bs_category_picker)
        // setContentView must run first, or rvCategoryList is not found and !! throws.
        val binding = dialog.findViewById<RecyclerView>(R.id.rvCategoryList)!!
        binding.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(screen.applicationContext, LinearLayoutManager.VERTICAL, false)
            adapter = CurrencyPickerAdapter(currencies, CurrencyPicker(dialog, screen))
        }
        dialog.show()
        return true
    }
}
