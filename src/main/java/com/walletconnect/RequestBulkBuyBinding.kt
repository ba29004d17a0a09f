package com.walletconnect

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.vallazo.base.customview.CustomMaterialButton

/**
 * View binding of layout/bs_request_bulk_buy, the contact and bulk-buy request sheet of an item:
 * email (sideView), mobile with its country code (container), category (inputLayout) and message
 * (bodyView).
 */
class RequestBulkBuyBinding(
    val root: ConstraintLayout,
    val tvTitle: TextView,
    val ivCancel: ImageView,
    val sideView: TextInputLayout,
    val tietEmail: TextInputEditText,
    val secondInputField: TextInputEditText,
    val container: TextInputLayout,
    val tietMobile: TextInputEditText,
    val inputLayout: TextInputLayout,
    val inputField: TextInputEditText,
    val bodyView: TextInputLayout,
    val tietDescription: TextInputEditText,
    val tvSubmit: CustomMaterialButton
)
