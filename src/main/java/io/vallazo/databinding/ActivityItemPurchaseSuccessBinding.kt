/*
 * Binds the purchase success layout. inflate creates it with no parent and requires a LinearLayout
 * root, and the initializers fetch the six child views once, during construction.
 */
package io.vallazo.databinding

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import io.vallazo.R

/** View binding of layout/activity_item_purchase_success. */
class ActivityItemPurchaseSuccessBinding private constructor(val root: LinearLayout) {
    val ivPurchasedItem: ImageView = root.findViewById<ImageView>(R.id.ivPurchasedItem)!!
    /**
     * From here on the property names drop the Purchase part of the ids, so tvTitle is looked up
     * under tvPurchaseTitle, and so on. A missing id throws NullPointerException through !!.
     */
    val tvTitle: TextView = root.findViewById<TextView>(R.id.tvPurchaseTitle)!!
    val tvSubtitle: TextView = root.findViewById<TextView>(R.id.tvPurchaseSubtitle)!!
    val tvOrderId: TextView = root.findViewById<TextView>(R.id.tvPurchaseOrderId)!!
    val btnShare: MaterialButton = root.findViewById<MaterialButton>(R.id.btnPurchaseShare)!!
    val btnClose: MaterialButton = root.findViewById<MaterialButton>(R.id.btnPurchaseClose)!!

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityItemPurchaseSuccessBinding =
            ActivityItemPurchaseSuccessBinding(inflater.inflate(R.layout.activity_item_purchase_success, null, false) as LinearLayout)
    }
}
