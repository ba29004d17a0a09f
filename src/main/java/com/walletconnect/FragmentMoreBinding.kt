/*
 * Holds the views of fragment_more and looks up none itself. It implements no ViewBinding, so
 * whoever builds it must pass every view in constructor order. The fields are final and are read
 * from Java as plain fields.
 */
package com.walletconnect

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.skydoves.expandablelayout.ExpandableLayout
import io.vallazo.base.customview.CustomMaterialButton

/** The views of layout fragment_more, bound by MoreFragment (root given twice, as the binding's root and its scroll view). */
class FragmentMoreBinding(
    @JvmField val rootView: ScrollView,
    @JvmField val expandableMore: ExpandableLayout,
    @JvmField val ivNotification: AppCompatImageView,
    @JvmField val ivUpdate: ImageView,
    @JvmField val moreScrollView: ScrollView,
    @JvmField val rlAppUpdate: RelativeLayout,
    @JvmField val rvNotification: RelativeLayout,
    @JvmField val tvAbout: TextView,
    @JvmField val tvChangeLanguage: TextView,
    @JvmField val tvContactUs: TextView,
    @JvmField val tvEarnings: TextView,
    @JvmField val tvEditProfile: TextView,
    @JvmField val tvGames: TextView,
    @JvmField val tvHeading: TextView,
    @JvmField val tvHelp: TextView,
    @JvmField val tvNotificationBadge: TextView,
    @JvmField val tvPurchase: TextView,
    @JvmField val tvRequestAccess: TextView,
    @JvmField val tvUpdate: CustomMaterialButton,
    @JvmField val tvUpdateSubTitle: TextView,
    @JvmField val tvUpdateTitle: TextView,
    @JvmField val tvVersion: TextView,
    @JvmField val tvWalletConnect: TextView,
    @JvmField val vEarnings: View,
    @JvmField val vEditProfile: View,
    @JvmField val vGames: View,
    @JvmField val vHelp: View,
    @JvmField val vPurchase: View,
    @JvmField val vWalletConnect: View,
    @JvmField val vwRequestAccess: View
) {
    /**
     * Returns rootView, the first argument. This is a plain method, not an override.
     */
    fun getRoot(): ScrollView = rootView
}
