package io.vallazo.databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.ProgressBarBinding
import io.vallazo.base.customview.HeaderLayout

/** View binding of layout/activity_create_private_contest (CreatePrivateContentActivity binds it by hand). */
class ActivityCreatePrivateContestBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val headerFrameLayout: HeaderLayout,
    @JvmField val progressBar: ProgressBarBinding,
    @JvmField val rvContestList: RecyclerView,
    @JvmField val tvTitle: TextView
)
