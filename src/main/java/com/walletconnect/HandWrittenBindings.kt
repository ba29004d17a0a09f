/*
 * Holds bindings that the app/ui screens construct themselves from their layouts, with fields
 * under the short names those screens read. cf and ae each serve two layouts. A private primary
 * constructor holds the slots, and each layout's secondary constructor decides which view goes
 * into which slot. So a slot's view and type depend on the layout the binding was built for, and
 * slots typed Any must be cast by the reader. The other classes take their views directly, and
 * OnboardingBinding inflates and checks its own layout.
 */
package com.walletconnect

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.imageview.ShapeableImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.vallazo.base.customview.CustomDrawableClickForEditText
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.base.customview.CustomSwipeRefreshLayout
import io.vallazo.base.customview.HeaderLayout
import io.vallazo.ui.base.PriceLayout

// Obfuscated view bindings that the screens of app/ui build by hand from their layouts.
// Their fields keep the short names the screens read; views a screen never reads are kept in rest.


/**
 * cf: one binding class for two layouts, activity_recipient_search and
 * gamification_module_fragment_contest_quiz; a() is the root.
 */
class cf private constructor(
    val root: View,
    @JvmField val b: Any,
    @JvmField val c: View,
    @JvmField val d: Any,
    @JvmField val e: Any,
    @JvmField val k: Any,
    @JvmField val q: Any,
    @JvmField val s: Any,
    @JvmField val v: Any,
    @JvmField val w: Any,
    @JvmField val x: Any,
    @JvmField val y: Any,
    @JvmField val z: Any,
    @JvmField val A: Any,
    @JvmField val rest: List<Any>
) {
    /**
     * Returns the root that both constructors pass first; for both layouts b holds that same root.
     * Casting accessors work only for one layout. For example, etSearch casts s, which is the
     * search box for activity_recipient_search, but on a contest-quiz binding s is the error
     * ImageView and the cast throws ClassCastException.
     */
    fun a(): View = root

    /** The swipe layout of the contest quiz under the name its result listener reads. */
    val detailView: Any get() = y

    /** activity_recipient_search's search box under the name its drawable click listener reads. */
    val etSearch: CustomDrawableClickForEditText get() = s as CustomDrawableClickForEditText

    /** activity_recipient_search */
    constructor(
        root: ConstraintLayout, cetRecipientSearch: CustomDrawableClickForEditText, emptyRVSearchList: LinearLayout,
        llBottomView: LinearLayout, parentView: ConstraintLayout, rvRecipientList: RecyclerView,
        shimmerRecipientList: ShimmerLayoutBinding, tbRecipientSearch: Toolbar, tvAddRecipient: CustomMaterialButton,
        tvBottomSubText: TextView, tvEmptySearchTitle: TextView, tvRecentTitle: TextView, tvSubtext: TextView,
        vBottomSubtext: View
    ) : this(
        root, b = root, c = emptyRVSearchList, d = parentView, e = tvEmptySearchTitle, k = tvAddRecipient,
        q = tvSubtext, s = cetRecipientSearch, v = rvRecipientList, w = shimmerRecipientList, x = tbRecipientSearch,
        y = tvRecentTitle, z = tvBottomSubText, A = vBottomSubtext, rest = listOf(llBottomView)
    )

    /** gamification_module_fragment_contest_quiz */
    constructor(
        root: FrameLayout, appBarLayout: AppBarLayout, bannerRecyclerView: RecyclerView, emptyState: LinearLayout,
        errorDesc: TextView, errorImageView: ImageView, errorTitle: TextView, mainView: CoordinatorLayout,
        matchStateTabs: TabLayout, progressBar: ShimmerLayoutBinding, recyclerView: RecyclerView,
        swipeView: CustomSwipeRefreshLayout, tabShimmer: EmptyViewHolder, vnessProgressBar: ProgressBarBinding
    ) : this(
        root, b = root, c = mainView, d = appBarLayout, e = errorDesc, k = recyclerView, q = errorTitle,
        s = errorImageView, v = bannerRecyclerView, w = matchStateTabs, x = progressBar, y = swipeView,
        z = tabShimmer, A = vnessProgressBar, rest = listOf(emptyState)
    )
}

/** ae: one binding class for two layouts, activity_collection_preview and fragment_home; a() is the root. */
class ae private constructor(
    private val root: View,
    @JvmField val b: Any,
    @JvmField val c: ShapeableImageView,
    @JvmField val d: Any,
    @JvmField val e: RecyclerView,
    @JvmField val k: TextView,
    @JvmField val q: TextView,
    @JvmField val s: TextView,
    @JvmField val u: Any,
    @JvmField val v: Any,
    @JvmField val w: Any,
    @JvmField val x: Any,
    @JvmField val y: Any,
    @JvmField val z: Any,
    @JvmField val A: Any,
    @JvmField val B: Any,
    @JvmField val C: Any,
    @JvmField val H: Any,
    @JvmField val L: Any,
    @JvmField val rest: List<Any>
) {
    /**
     * Returns the root; v holds the same view for both layouts. c, e, k, q and s are typed because
     * both layouts put the same kind of view there (for example, c is the collection image or the
     * profile picture). appbar casts A, which is the AppBarLayout only for fragment_home; for
     * activity_collection_preview A is llBottomView, and the cast throws ClassCastException.
     */
    fun a(): View = root

    /** activity_collection_preview */
    constructor(
        root: ConstraintLayout, divider: View, fmCollectionCover: FrameLayout, ivCollectionCover: AppCompatImageView,
        ivCollectionImage: ShapeableImageView, llBottomView: LinearLayout, nsvScroll: NestedScrollView,
        parentRelative: ConstraintLayout, rlCollectionCover: RelativeLayout, rvCollectionItemList: RecyclerView,
        tbCollectionPreview: Toolbar, tvCollectionCreatorName: TextView, tvCollectionDescription: TextView,
        tvCollectionName: TextView, tvCollectionVisibility: TextView, tvSell: CustomMaterialButton,
        tvSendAirdrop: CustomMaterialButton, vBottomView: View
    ) : this(
        root, b = ivCollectionCover, c = ivCollectionImage, d = rlCollectionCover, e = rvCollectionItemList,
        k = tvCollectionCreatorName, q = tvCollectionDescription, s = tvCollectionName, u = tvCollectionVisibility,
        v = root, w = parentRelative, x = fmCollectionCover, y = divider, z = vBottomView, A = llBottomView,
        B = nsvScroll, C = tbCollectionPreview, H = tvSell, L = tvSendAirdrop, rest = emptyList()
    )

    /** fragment_home */
    constructor(
        root: CoordinatorLayout, appBarLayout: AppBarLayout, homeTabs: TabLayout, homeViewpager: ViewPager2,
        ivNotification: AppCompatImageView, ivProfile: ShapeableImageView, mainView: CoordinatorLayout,
        rlBannerLayout: RelativeLayout, rlTopView: RelativeLayout, rvBannerList: RecyclerView,
        rvCreatorList: RecyclerView, rvNotification: RelativeLayout, shimmerUserItemList: ShimmerLayoutBinding,
        tvBannerTitle: TextView, tvCollectionTitle: TextView, tvCreatorTitle: TextView, tvName: TextView,
        tvNotificationBadge: TextView
    ) : this(
        root, b = ivNotification, c = ivProfile, d = rlBannerLayout, e = rvBannerList, k = tvBannerTitle,
        q = tvCollectionTitle, s = tvCreatorTitle, u = tvName, v = root, w = rlTopView, x = homeTabs,
        y = homeViewpager, z = mainView, A = appBarLayout, B = rvCreatorList, C = rvNotification,
        H = shimmerUserItemList, L = tvNotificationBadge, rest = emptyList()
    )

    /** fragment_home's app bar under its layout name. */
    val appbar: com.google.android.material.appbar.AppBarLayout get() = A as com.google.android.material.appbar.AppBarLayout
}

/** oe0: the binding of activity_discovery; b() is the root. */
class oe0(
    private val root: ConstraintLayout,
    @JvmField val b: LinearLayout,
    @JvmField val q: ConstraintLayout,
    @JvmField val d: RecyclerView,
    @JvmField val s: Toolbar,
    @JvmField val tvEmptySearchSubTitle: TextView,
    @JvmField val tvEmptySearchTitle: TextView
) {
    /**
     * The root is private and reachable only through this method; the field named b is a different
     * view, a LinearLayout, so b and b() must not be confused.
     */
    fun b(): ConstraintLayout = root
}

/** vd3: the binding of fragment_private_profile; a is the root, the rest follow the layout's views. */
class vd3(
    @JvmField val a: ConstraintLayout,
    @JvmField val b: HeaderLayout,
    @JvmField val c: ImageView,
    @JvmField val d: ShapeableImageView,
    @JvmField val e: ConstraintLayout,
    @JvmField val k: NestedScrollView,
    @JvmField val q: ProgressBarBinding,
    @JvmField val s: RelativeLayout,
    @JvmField val u: RecyclerView,
    @JvmField val v: RecyclerView,
    @JvmField val w: TabLayout,
    @JvmField val x: TextView,
    @JvmField val y: TextView,
    @JvmField val z: CustomMaterialButton,
    @JvmField val A: TextView,
    @JvmField val B: View,
    @JvmField val C: ViewPager2
) {
    /** The progress bar under its layout name. */
    val progressBar: ProgressBarBinding get() = q
}

/** me0: the binding of layout_fragment_nft_pass; b() is the root. */
class me0(
    private val root: ConstraintLayout,
    @JvmField val c: ConstraintLayout,
    @JvmField val k: CustomMaterialButton,
    @JvmField val d: HeaderLayout,
    @JvmField val e: PriceLayout,
    @JvmField val q: RecyclerView
) {
    /**
     * The root is private and reachable only here; unlike cf and ae, no field repeats it, and
     * every slot is typed, so readers need no casts.
     */
    fun b(): ConstraintLayout = root
}

/** bg: the binding of the basic-info edit layout; d is the root. */
class bg(
    @JvmField val d: FrameLayout,
    @JvmField val e: CollapsibleDescBinding,
    @JvmField val k: CollapsibleDescBinding,
    @JvmField val b: RelativeLayout,
    @JvmField val q: ProgressBarBinding,
    @JvmField val s: TextInputEditText,
    @JvmField val u: TextInputEditText,
    @JvmField val v: TextInputEditText,
    @JvmField val w: TextInputEditText,
    @JvmField val x: TextInputLayout,
    @JvmField val y: TextInputLayout,
    @JvmField val z: TextInputLayout,
    @JvmField val A: TextInputLayout,
    @JvmField val B: CustomMaterialButton,
    @JvmField val C: View
) {
    /** The description block under its layout name. */
    val descEditBox: CollapsibleDescBinding get() = e
}

/** tc3: the binding of fragment_home_view_all; b is the root. */
class tc3(
    @JvmField val b: ConstraintLayout,
    @JvmField val c: HeaderLayout,
    @JvmField val d: ProgressBarBinding,
    @JvmField val e: RecyclerView,
    @JvmField val kind: Int
)

/**
 * kj3: the binding of the contest tab layout; b is the root. The contest tab's helpers read some
 * of the views under other names (nowItemList, refreshLayout, ...), kept below.
 */
class kj3(
    @JvmField val b: FrameLayout,
    @JvmField val y: AppBarLayout,
    @JvmField val c: RecyclerView,
    @JvmField val createContestButton: CustomMaterialButton,
    @JvmField val emptyState: LinearLayout,
    @JvmField val errorDesc: TextView,
    @JvmField val errorImageView: ImageView,
    @JvmField val errorTitle: TextView,
    @JvmField val matchStateTabs: TabLayout,
    @JvmField val prizeContainer: FrameLayout,
    @JvmField val prizeHeader: TextView,
    @JvmField val prizeIcon: ImageView,
    @JvmField val progressBar: ShimmerLayoutBinding,
    @JvmField val H: RecyclerView,
    @JvmField val L: CustomSwipeRefreshLayout,
    @JvmField val tabShimmer: EmptyViewHolder,
    @JvmField val Q: VideoView,
    @JvmField val X: ImageView,
    @JvmField val x: ImageView,
    @JvmField val S: FrameLayout,
    @JvmField val w: ImageView,
    @JvmField val Y: ProgressBarBinding
) {
    /**
     * These aliases hold no state of their own; each one re-reads a constructor field on every
     * call, so changing what is passed for that field changes every alias that reads it.
     */
    val rootView: FrameLayout get() = b
    val nowItemList: RecyclerView get() = H
    /**
     * refreshLayout and detailView both return L, so code using either name acts on the one swipe
     * layout.
     */
    val refreshLayout: CustomSwipeRefreshLayout get() = L
    val detailView: CustomSwipeRefreshLayout get() = L
    /**
     * Returns the same ShimmerLayoutBinding as progressBar, not a separate placeholder.
     */
    val emptyAi: ShimmerLayoutBinding get() = progressBar
    /**
     * Returns Y, the ProgressBarBinding passed last to the constructor.
     */
    val pbAia: ProgressBarBinding get() = Y
    /**
     * Returns tabShimmer, the EmptyViewHolder, under a second name.
     */
    val aiTabContentView: EmptyViewHolder get() = tabShimmer
    /**
     * Typed TabLayout: the match-state tabs under a second name, so callers get tabs here.
     */
    val imageContainer: TabLayout get() = matchStateTabs
    val actionButton: CustomMaterialButton get() = createContestButton
    /**
     * subtitle, description and image return the error block's title, description and picture, so
     * writing through them changes the error views.
     */
    val subtitle: TextView get() = errorTitle
    val description: TextView get() = errorDesc
    val image: ImageView get() = errorImageView
}

/** The binding of dialog_user_onboarding: the onboarding pages with close, back and forward buttons and the page number. */
class OnboardingBinding(
    val root: LinearLayout,
    val buttonClose: ImageView,
    val viewPager: ViewPager2,
    val buttonBack: com.google.android.material.floatingactionbutton.FloatingActionButton,
    val pageNumber: TextView,
    val buttonForward: com.google.android.material.floatingactionbutton.FloatingActionButton
) {
    companion object {
        /**
         * JvmStatic lets Java callers call OnboardingBinding.inflate directly, without going
         * through Companion.
         */
        @JvmStatic
        fun inflate(inflater: android.view.LayoutInflater): OnboardingBinding {
            // Inflated with a null parent, so the root's layout attributes from the XML are not
            // turned into layout params, and the view comes back unattached.
            val root = inflater.inflate(io.vallazo.R.layout.dialog_user_onboarding, null, false) as LinearLayout
            // child searches under the root by id and throws NullPointerException with the
            // resource name when the id is missing. So every view is checked before the binding
            // exists; a view of the wrong type fails with ClassCastException when it is passed to
            // its typed slot.
            fun <T : View> child(id: Int): T = androidx.viewbinding.ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Arguments follow the constructor's order: close, pager, back, page number, forward.
            // Both navigation buttons must be FloatingActionButtons in the layout.
            return OnboardingBinding(
                root, child(io.vallazo.R.id.button_close), child(io.vallazo.R.id.view_pager),
                child(io.vallazo.R.id.button_back), child(io.vallazo.R.id.page_number), child(io.vallazo.R.id.button_forward)
            )
        }
    }
}
