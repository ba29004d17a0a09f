package com.walletconnect

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.vallazo.base.customview.CustomMaterialButton

/** The views of layout fragment_edit_user_basic (name, handle, bio with AI suggestions, email, phone); EditBasicInfoFragment binds them. */
class FragmentEditUserBasicBinding(
    @JvmField val root: FrameLayout,
    @JvmField val descEditBox: CollapsibleDescBinding,
    @JvmField val descUi: CollapsibleDescBinding,
    @JvmField val parentRelative: RelativeLayout,
    @JvmField val progressBar: ProgressBarBinding,
    @JvmField val tietEmail: TextInputEditText,
    @JvmField val tietHandle: TextInputEditText,
    @JvmField val tietName: TextInputEditText,
    @JvmField val tietPhone: TextInputEditText,
    @JvmField val tilEmail: TextInputLayout,
    @JvmField val tilHandle: TextInputLayout,
    @JvmField val tilName: TextInputLayout,
    @JvmField val tilPhone: TextInputLayout,
    @JvmField val tvUpdate: CustomMaterialButton,
    @JvmField val vBottomView: View
)
