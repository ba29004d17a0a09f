package io.vallazo.databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.walletconnect.ProgressBarBinding
import io.vallazo.base.customview.CustomMaterialButton

/** View binding of the email login screen (layout activity_login_email); the root is also parentRelative. */
class ActivityLoginEmailBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val btnClose: ImageView,
    @JvmField val iLoading: ProgressBarBinding,
    @JvmField val parentRelative: ConstraintLayout,
    @JvmField val tietEmail: TextInputEditText,
    @JvmField val tilEmail: TextInputLayout,
    @JvmField val tvLoginSubTitle: TextView,
    @JvmField val tvLoginTitle: TextView,
    @JvmField val tvLoginVerify: CustomMaterialButton
)
