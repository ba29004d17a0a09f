package com.walletconnect

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.vallazo.base.customview.CustomMaterialButton

/** View binding of layout/bs_report_item, the report sheet of an item; the root is also rootView. */
class ReportDgBinding(
    val root: ConstraintLayout,
    val cvItemImage: MaterialCardView,
    val divider1: View,
    val ivCancel: ImageView,
    val ivItemImage: ImageView,
    val rbFake: RadioButton,
    val rbOthers: RadioButton,
    val rbSensitive: RadioButton,
    val rgReasonSelection: RadioGroup,
    val imageContainer: RelativeLayout,
    val rootView: ConstraintLayout,
    val tietDescription: TextInputEditText,
    val tilDescription: TextInputLayout,
    val tvCreatorName: TextView,
    val tvItemName: TextView,
    val tvNote: TextView,
    val tvReasonTitle: TextView,
    val tvSubmit: CustomMaterialButton,
    val tvTitle: TextView
)
