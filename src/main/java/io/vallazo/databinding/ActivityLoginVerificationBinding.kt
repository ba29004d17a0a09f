/*
 * Holds the views of the OTP verification layout. inflate builds the layout detached, looks up
 * each child by id and passes the results to the public constructor in parameter order, with each
 * lookup's view type taken from the parameter type.
 */
package io.vallazo.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.goodiebag.pinview.Pinview
import com.walletconnect.ProgressBarBinding
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton

/**
 * View binding of the email and mobile OTP screens (layout activity_login_verification): statusText is
 * the resend countdown, tvOtpError the wrong-code line.
 */
class ActivityLoginVerificationBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val btnClose: ImageView,
    @JvmField val tvLoginTitle: TextView,
    @JvmField val tvLoginSubTitle: TextView,
    @JvmField val pinview: Pinview,
    @JvmField val tvOtpError: TextView,
    @JvmField val statusText: TextView,
    @JvmField val tvResendOtp: TextView,
    @JvmField val tvLoginVerify: CustomMaterialButton,
    @JvmField val iLoading: ProgressBarBinding
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityLoginVerificationBinding {
            val view: View = inflater.inflate(R.layout.activity_login_verification, null, false)
            // Arguments are evaluated left to right, so a root that is not a ConstraintLayout
            // fails with ClassCastException before any lookup. A missing id fails with
            // NullPointerException at its own argument. The view found under iLoading is not
            // stored as is: it is passed to ProgressBarBinding.bind and the result is stored.
            return ActivityLoginVerificationBinding(
                view as ConstraintLayout,
                view.findViewById(R.id.btnClose)!!,
                view.findViewById(R.id.tvLoginTitle)!!,
                view.findViewById(R.id.tvLoginSubTitle)!!,
                view.findViewById(R.id.pinview)!!,
                view.findViewById(R.id.tvOtpError)!!,
                view.findViewById(R.id.statusText)!!,
                view.findViewById(R.id.tvResendOtp)!!,
                view.findViewById(R.id.tvLoginVerify)!!,
                ProgressBarBinding.bind(view.findViewById(R.id.iLoading)!!)
            )
        }
    }
}
