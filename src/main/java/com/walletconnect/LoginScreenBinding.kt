/*
 * Wraps the mobile login screen's views as fields: bind looks up each one by id in the given root
 * and binds the nested loading view through ProgressBarBinding before building the holder.
 */
package com.walletconnect

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton

/** View binding of the mobile login screen (layout activity_login_mobile); the root is also parentRelative. */
class LoginScreenBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val btnClose: ImageView,
    @JvmField val iLoading: ProgressBarBinding,
    @JvmField val parentRelative: ConstraintLayout,
    @JvmField val tietCountryCode: TextInputEditText,
    @JvmField val tietMobile: TextInputEditText,
    @JvmField val tilMobile: TextInputLayout,
    @JvmField val tvNotice: TextView,
    @JvmField val tvLoginVerify: CustomMaterialButton
) {
    /** The country code field, as the country picker's click case names it. */
    @JvmField val countryCodeField: TextInputEditText = tietCountryCode

    companion object {
        /**
         * The root must be a ConstraintLayout, or the cast throws ClassCastException; each lookup
         * that finds nothing throws NullPointerException through !!, so a layout lacking any of
         * these ids fails at bind time rather than on first use.
         */
        @JvmStatic
        fun bind(view: View): LoginScreenBinding = LoginScreenBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.btnClose)!!,
            ProgressBarBinding.bind(view.findViewById(R.id.iLoading)!!),
            view,
            view.findViewById(R.id.tietCountryCode)!!,
            view.findViewById(R.id.tietMobile)!!,
            view.findViewById(R.id.tilMobile)!!,
            view.findViewById(R.id.tvNotice)!!,
            view.findViewById(R.id.tvLoginVerify)!!
        )
    }
}
