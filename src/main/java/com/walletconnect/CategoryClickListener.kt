/*
 * Forwards a category click to the optional callback with the item and its position; every type
 * value makes the same call, and a null callback makes the click do nothing.
 */
package com.walletconnect

import android.view.View

import io.vallazo.data.model.HomeScreenCategoriesListModel

class CategoryClickListener(
    val clickCategoryCa: ((HomeScreenCategoriesListModel, Int) -> Unit)?,
    val item: HomeScreenCategoriesListModel,
    val position: Int,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                clickCategoryCa?.invoke(item,position)
            }
            else -> {
                clickCategoryCa?.invoke(item,position)
            }
        }
    }
}
