package com.walletconnect

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout

/** View binding of the profile edit screen (layout activity_edit_user). */
class ActivityEditUserBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val fmUserCover: FrameLayout,
    @JvmField val ivEditUserCoverProfile: ImageView,
    @JvmField val ivEditUserDisplayProfile: ImageView,
    @JvmField val ivUserProfileBgImage: AppCompatImageView,
    @JvmField val ivUserProfileImage: ShapeableImageView,
    @JvmField val parentRelative: ConstraintLayout,
    @JvmField val rlUserProfileImage: RelativeLayout,
    @JvmField val tabsEditUser: TabLayout,
    @JvmField val tbEditUser: Toolbar,
    @JvmField val vpEditUser: ViewPager2
)
