/*
 * Binds another user's profile screen. inflate inflates the layout detached and attaches it on
 * request. It then resolves each child through a local find helper and passes them in constructor
 * order. The loader view is wrapped by ProgressBarBinding.bind, and the header comes from the
 * header_frame_layout id.
 */
package io.vallazo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.walletconnect.ProgressBarBinding
import io.vallazo.R
import io.vallazo.base.customview.HeaderLayout

/** View binding of another user's profile (layout fragment_public_profile). */
class FragmentPublicProfileBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val header: HeaderLayout,
    @JvmField val ivProfile: ShapeableImageView,
    @JvmField val llCollectionView: LinearLayout,
    @JvmField val nsvParent: NestedScrollView,
    @JvmField val progressBar: ProgressBarBinding,
    @JvmField val rvPublicProfile: RecyclerView,
    @JvmField val rvUserSocial: RecyclerView,
    @JvmField val tlPublicTabs: TabLayout,
    @JvmField val tvDescription: TextView,
    @JvmField val tvName: TextView,
    @JvmField val tvSearch: TextView,
    @JvmField val vDivider: View,
    @JvmField val vpPublicTabs: ViewPager2
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPublicProfileBinding {
            // The cast to ConstraintLayout happens before addView, so a layout with another root
            // type throws ClassCastException without touching the parent.
            val root = inflater.inflate(R.layout.fragment_public_profile, parent, false) as ConstraintLayout
            if (attachToParent) parent?.addView(root)
            // find searches beneath root with findChildViewById and infers its type from the
            // parameter it fills. A missing id throws NullPointerException with the id's resource
            // name.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Arguments are positional, so their order here must follow the constructor's
            // parameter order. Swapping two views of the same type would still compile and bind
            // the wrong views.
            return FragmentPublicProfileBinding(
                root, find(R.id.header_frame_layout), find(R.id.ivProfile), find(R.id.llCollectionView),
                find(R.id.nsvParent), ProgressBarBinding.bind(find(R.id.progress_bar)), find(R.id.rvPublicProfile),
                find(R.id.rvUserSocial), find(R.id.tlPublicTabs), find(R.id.tvDescription), find(R.id.tvName),
                find(R.id.tvSearch), find(R.id.vDivider), find(R.id.vpPublicTabs)
            )
        }
    }
}
