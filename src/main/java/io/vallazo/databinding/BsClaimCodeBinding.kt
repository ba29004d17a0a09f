package io.vallazo.databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.goodiebag.pinview.Pinview
import io.vallazo.base.customview.CustomMaterialButton

/** View binding of layout/bs_claim_code; ClaimCodeScreenBSDialogFragment looks the views up. */
class BsClaimCodeBinding(
    val root: ConstraintLayout,
    val btnClose: ImageView,
    val parentRelative: ConstraintLayout,
    val pvClaimCode: Pinview,
    val tvClaimProceed: CustomMaterialButton,
    val tvClaimSubTitle: TextView,
    val tvClaimTitle: TextView,
    val tvError: TextView
)
