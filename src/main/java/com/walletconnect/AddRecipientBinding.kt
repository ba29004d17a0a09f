package com.walletconnect

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.vallazo.base.customview.CustomMaterialButton

/** View binding of layout/bs_add_recipient, the sheet that takes a gift recipient's email; the root is also contentLayout. */
class AddRecipientBinding(
    val root: ConstraintLayout,
    val btnClose: ImageView,
    val llBottomView: LinearLayout,
    val contentLayout: ConstraintLayout,
    val tietConfirmEmail: TextInputEditText,
    val tietEmail: TextInputEditText,
    val tietName: TextInputEditText,
    val tilConfirmEmail: TextInputLayout,
    val tilEmail: TextInputLayout,
    val tilName: TextInputLayout,
    val tvAddRecipientTitle: TextView,
    val tvCancel: CustomMaterialButton,
    val tvConfirm: CustomMaterialButton,
    val tvSubtext: TextView
)
