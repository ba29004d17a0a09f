package io.vallazo.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.ProgressBarBinding
import io.vallazo.base.customview.HeaderLayout

/** View binding of all unused benefits (layout fragment_unused_benefits_view_all). */
class FragmentUnusedBenefitsViewAllBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val header: HeaderLayout,
    @JvmField val progressBar: ProgressBarBinding,
    @JvmField val rvUnusedBenefits: RecyclerView
)
