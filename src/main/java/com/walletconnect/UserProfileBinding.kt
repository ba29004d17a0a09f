package com.walletconnect

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import io.vallazo.base.customview.CustomMaterialButton

/** View binding of the own profile (layout fragment_user_profile), built by UserProfileFragment. */
class UserProfileBinding(
    @JvmField val root: NestedScrollView,
    @JvmField val fmUserCover: FrameLayout,
    @JvmField val ivEdit: ImageView,
    @JvmField val ivShare: ImageView,
    @JvmField val thumbView: AppCompatImageView,
    @JvmField val ivUserProfileImage: ShapeableImageView,
    @JvmField val llUserSocial: LinearLayout,
    @JvmField val mainView: NestedScrollView,
    @JvmField val rlTopView: ConstraintLayout,
    @JvmField val rvUserSocial: RecyclerView,
    @JvmField val tlUserTabs: TabLayout,
    @JvmField val tvUserDescription: TextView,
    @JvmField val tvUserName: TextView,
    @JvmField val tvUserSocial: CustomMaterialButton,
    @JvmField val userViewpager: ViewPager2
)
