/*
 * Binds the list-for-sale form. inflate creates the layout detached and casts its root to
 * ConstraintLayout, and the initializers resolve each child by id once, during construction, in
 * declaration order. The input fields come in pairs that share a suffix: a TextInputLayout with
 * the til prefix and a TextInputEditText with the tiet prefix. There is one pair each for unit
 * price, currency, quantity, sale start, sale end, airdrop type and private airdrop passcode.
 */
package io.vallazo.databinding

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.vallazo.R

/** View binding of layout/activity_list_for_sale. */
class ActivityListForSaleBinding private constructor(val root: ConstraintLayout) {
    /**
     * Several property names differ from their ids: toolbar is tbListForSale, ivItem is
     * ivListItem, and tvItemName and tvCollectionName are tvListItemName and tvListCollectionName.
     * Searching the layout for the property name will not find the id.
     */
    val toolbar: Toolbar = root.findViewById<Toolbar>(R.id.tbListForSale)!!
    val ivItem: ImageView = root.findViewById<ImageView>(R.id.ivListItem)!!
    val tvItemName: TextView = root.findViewById<TextView>(R.id.tvListItemName)!!
    val tvCollectionName: TextView = root.findViewById<TextView>(R.id.tvListCollectionName)!!
    /**
     * A missing id stops construction with NullPointerException from !!, so every id listed here
     * must exist in activity_list_for_sale.
     */
    val tilUnitPrice: TextInputLayout = root.findViewById<TextInputLayout>(R.id.tilUnitPrice)!!
    val tietUnitPrice: TextInputEditText = root.findViewById<TextInputEditText>(R.id.tietUnitPrice)!!
    val tvPriceHint: TextView = root.findViewById<TextView>(R.id.tvPriceHint)!!
    val tilCurrency: TextInputLayout = root.findViewById<TextInputLayout>(R.id.tilCurrency)!!
    val tietCurrency: TextInputEditText = root.findViewById<TextInputEditText>(R.id.tietCurrency)!!
    val tilQuantity: TextInputLayout = root.findViewById<TextInputLayout>(R.id.tilQuantity)!!
    val tietQuantity: TextInputEditText = root.findViewById<TextInputEditText>(R.id.tietQuantity)!!
    val tilSaleStarts: TextInputLayout = root.findViewById<TextInputLayout>(R.id.tilSaleStarts)!!
    val tietSaleStarts: TextInputEditText = root.findViewById<TextInputEditText>(R.id.tietSaleStarts)!!
    val tilSaleEnds: TextInputLayout = root.findViewById<TextInputLayout>(R.id.tilSaleEnds)!!
    val tietSaleEnds: TextInputEditText = root.findViewById<TextInputEditText>(R.id.tietSaleEnds)!!
    val tilAirdropType: TextInputLayout = root.findViewById<TextInputLayout>(R.id.tilAirdropType)!!
    val tietAirdropType: TextInputEditText = root.findViewById<TextInputEditText>(R.id.tietAirdropType)!!
    val tvPrivateAirdropTitle: TextView = root.findViewById<TextView>(R.id.tvPrivateAirdropTitle)!!
    val tilPrivateAirdropPasscode: TextInputLayout = root.findViewById<TextInputLayout>(R.id.tilPrivateAirdropPasscode)!!
    val tietPrivateAirdropPasscode: TextInputEditText = root.findViewById<TextInputEditText>(R.id.tietPrivateAirdropPasscode)!!
    val tvServiceFee: TextView = root.findViewById<TextView>(R.id.tvServiceFee)!!
    val btnListForSale: MaterialButton = root.findViewById<MaterialButton>(R.id.btnListForSale)!!

    companion object {
        /**
         * This is the only way to build an instance, since the constructor is private. The cast
         * fails with ClassCastException if the root is not a ConstraintLayout.
         */
        fun inflate(inflater: LayoutInflater): ActivityListForSaleBinding =
            ActivityListForSaleBinding(inflater.inflate(R.layout.activity_list_for_sale, null, false) as ConstraintLayout)
    }
}
