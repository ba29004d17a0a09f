package io.vallazo.databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.goodiebag.pinview.Pinview
import io.vallazo.base.customview.CustomMaterialButton

/** View binding of the withdraw wallet OTP screen (layout activity_wallet_waithdraw_otp_screen). */
class ActivityWalletWithdrawOtpBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val parentRelative: ConstraintLayout,
    @JvmField val pvWalletOTPCode: Pinview,
    @JvmField val tbWithdrawOTP: Toolbar,
    @JvmField val tvError: TextView,
    @JvmField val tvPoll: TextView,
    @JvmField val tvResend: TextView,
    @JvmField val tvSubTitle: TextView,
    @JvmField val tvVerify: CustomMaterialButton,
    @JvmField val vBottomView: View
)
