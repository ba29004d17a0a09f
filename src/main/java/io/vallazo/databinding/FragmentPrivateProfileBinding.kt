package io.vallazo.databinding

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.walletconnect.ProgressBarBinding
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.base.customview.HeaderLayout

/** View binding of the own profile screen (layout fragment_private_profile). */
class FragmentPrivateProfileBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val header: HeaderLayout,
    @JvmField val ivEditProfile: ImageView,
    @JvmField val ivProfile: ShapeableImageView,
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val nsvParent: NestedScrollView,
    @JvmField val progressBar: ProgressBarBinding,
    @JvmField val rlUnusedBenefits: RelativeLayout,
    @JvmField val rvUnusedBenefits: RecyclerView,
    @JvmField val rvUserSocial: RecyclerView,
    @JvmField val tlPrivateTabs: TabLayout,
    @JvmField val tvDescription: TextView,
    @JvmField val tvName: TextView,
    @JvmField val tvUserSocial: CustomMaterialButton,
    @JvmField val tvViewAll: TextView,
    @JvmField val vDivider: View,
    @JvmField val vpPrivateTabs: ViewPager2
)
