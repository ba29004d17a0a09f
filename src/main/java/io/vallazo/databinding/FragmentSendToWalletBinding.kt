package io.vallazo.databinding

import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.vallazo.base.customview.CustomDrawableClickForEditText
import io.vallazo.base.customview.CustomMaterialButton

/** View binding of the send-to-wallet step of the withdraw flow (layout fragment_send_to_wallet). */
class FragmentSendToWalletBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val cbCondition: CheckBox,
    @JvmField val mbAddWallet: CustomMaterialButton,
    @JvmField val parentRelative: ConstraintLayout,
    @JvmField val rlBottomView: RelativeLayout,
    @JvmField val tietAddress: CustomDrawableClickForEditText,
    @JvmField val tietAmount: TextInputEditText,
    @JvmField val tilAddress: TextInputLayout,
    @JvmField val tilAmount: TextInputLayout,
    @JvmField val tvAmountSubtitle: TextView,
    @JvmField val tvProceed: CustomMaterialButton,
    @JvmField val tvTitle: TextView,
    @JvmField val tvTransactionFeeTitle: TextView,
    @JvmField val tvTransactionFeeValue: TextView,
    @JvmField val tvWithdrawAmountTitle: TextView,
    @JvmField val tvWithdrawAmountValue: TextView,
    @JvmField val vBottomView: View,
    @JvmField val vDivider: View,
    @JvmField val vDivider1: View
)
