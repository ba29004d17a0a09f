package io.vallazo.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.vallazo.base.customview.CustomMaterialButton

/** View binding of the add-wallet screen of the withdraw flow (layout activity_withdraw_add_wallet). */
class ActivityWithdrawAddWalletBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val parentRelative: ConstraintLayout,
    @JvmField val tbAddWalletWithdraw: Toolbar,
    @JvmField val tietAddress: TextInputEditText,
    @JvmField val tietAddressConfirm: TextInputEditText,
    @JvmField val tilAddress: TextInputLayout,
    @JvmField val tilAddressConfirm: TextInputLayout,
    @JvmField val tvHeading: LinearLayout,
    @JvmField val tvProceed: CustomMaterialButton,
    @JvmField val vBottomView: View
)
