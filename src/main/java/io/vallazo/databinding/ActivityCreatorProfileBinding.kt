package io.vallazo.databinding

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout

/** View binding of the creator profile screen (layout activity_creator_profile). */
class ActivityCreatorProfileBinding(
    @JvmField val root: NestedScrollView,
    @JvmField val creatorViewpager: ViewPager2,
    @JvmField val fmCreatorCover: FrameLayout,
    @JvmField val ivCreatorProfileBgImage: AppCompatImageView,
    @JvmField val ivCreatorProfileImage: ShapeableImageView,
    @JvmField val nsvParent: NestedScrollView,
    @JvmField val rvCreatorSocial: RecyclerView,
    @JvmField val tbCreatorProfile: Toolbar,
    @JvmField val tlCreatorTabs: TabLayout,
    @JvmField val tvCreatorDescription: TextView,
    @JvmField val tvCreatorName: TextView
)
