package io.vallazo.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.ProgressBarBinding
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.base.customview.HeaderLayout

/** View binding of layout/fragment_item_preview_v2_seller_view; the seller fragment looks the views up. */
class FragmentItemPreviewV2SellerViewBinding(
    val root: ConstraintLayout,
    val bottomStickyPriceLayout: ConstraintLayout,
    val dividerLine: View,
    val headerLayout: HeaderLayout,
    val progressBar: ProgressBarBinding,
    val recyclerView: RecyclerView,
    val sellNow: CustomMaterialButton,
    val sellerCtas: LinearLayout,
    val sendAsGift: CustomMaterialButton,
    val shareSocial: CustomMaterialButton,
    val shareSocialLayout: FrameLayout
)
