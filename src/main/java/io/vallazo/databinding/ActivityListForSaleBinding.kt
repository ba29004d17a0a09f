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
    val toolbar: Toolbar = root.findViewById(R.id.tbListForSale)
    val ivItem: ImageView = root.findViewById(R.id.ivListItem)
    val tvItemName: TextView = root.findViewById(R.id.tvListItemName)
    val tvCollectionName: TextView = root.findViewById(R.id.tvListCollectionName)
    val tilUnitPrice: TextInputLayout = root.findViewById(R.id.tilUnitPrice)
    val tietUnitPrice: TextInputEditText = root.findViewById(R.id.tietUnitPrice)
    val tvPriceHint: TextView = root.findViewById(R.id.tvPriceHint)
    val tilCurrency: TextInputLayout = root.findViewById(R.id.tilCurrency)
    val tietCurrency: TextInputEditText = root.findViewById(R.id.tietCurrency)
    val tilQuantity: TextInputLayout = root.findViewById(R.id.tilQuantity)
    val tietQuantity: TextInputEditText = root.findViewById(R.id.tietQuantity)
    val tilSaleStarts: TextInputLayout = root.findViewById(R.id.tilSaleStarts)
    val tietSaleStarts: TextInputEditText = root.findViewById(R.id.tietSaleStarts)
    val tilSaleEnds: TextInputLayout = root.findViewById(R.id.tilSaleEnds)
    val tietSaleEnds: TextInputEditText = root.findViewById(R.id.tietSaleEnds)
    val tilAirdropType: TextInputLayout = root.findViewById(R.id.tilAirdropType)
    val tietAirdropType: TextInputEditText = root.findViewById(R.id.tietAirdropType)
    val tvPrivateAirdropTitle: TextView = root.findViewById(R.id.tvPrivateAirdropTitle)
    val tilPrivateAirdropPasscode: TextInputLayout = root.findViewById(R.id.tilPrivateAirdropPasscode)
    val tietPrivateAirdropPasscode: TextInputEditText = root.findViewById(R.id.tietPrivateAirdropPasscode)
    val tvServiceFee: TextView = root.findViewById(R.id.tvServiceFee)
    val btnListForSale: MaterialButton = root.findViewById(R.id.btnListForSale)

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityListForSaleBinding =
            ActivityListForSaleBinding(inflater.inflate(R.layout.activity_list_for_sale, null, false) as ConstraintLayout)
    }
}
