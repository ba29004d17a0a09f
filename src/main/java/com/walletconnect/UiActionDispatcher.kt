/*
 * Holds one integer mode and one target object, and every callback method switches on the mode and
 * casts the target to the type that branch needs. The same mode number means a different target in
 * each method: mode 0 is a creator fragment for item clicks, a sale screen for link clicks and a
 * list of spring specs for get. The code that constructs the instance must therefore pick a mode
 * that matches the interface it is passed as; a mismatch fails with ClassCastException only when
 * the callback fires. The branches build and fill list row views, route link taps to screens, map
 * hardware keys to text-editing commands, apply window insets, and handle failure callbacks,
 * including a doubling retry delay for token refreshes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.walletconnect

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.FloatSpringSpec
import androidx.compose.foundation.text.KeyCommand
import androidx.compose.ui.input.key.key
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.firebase.FirebaseNetworkException
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.commons.MediaUrls
import io.vallazo.data.log.analytics.events.UserProfileEvents
import io.vallazo.data.model.CollectionsListModel
import io.vallazo.data.model.CreatorListModel
import io.vallazo.data.model.HomeScreenCategoriesListModel
import io.vallazo.ui.collection.preview.CollectionPreviewScreen
import io.vallazo.ui.creator.CreatorCreatedFragment
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.discovery.DiscoveryScreen
import io.vallazo.ui.gamification.private_contest.editParticipants.RemoveParticipantsFragment
import io.vallazo.ui.gamification.private_contest.editParticipants.model.ParticipantsResponseModel
import io.vallazo.ui.item.airdrop.ClaimCodeScreenBSDialogFragment
import io.vallazo.ui.item.sale.ListForSaleScreen
import io.vallazo.ui.notification.NotificationCentreActivity
import io.vallazo.ui.search.SearchCollectionFragment
import io.vallazo.ui.transactions.EarningTransactionActivity
import io.vallazo.ui.transactions.EarningTransactionDetailScreen
import io.vallazo.ui.transactions.withdraw.WithdrawWalletOTPScreen
import io.vallazo.ui.user.preview.UserProfileCreatedFragment
import io.vallazo.ui.user.preview.privateProfile.PrivateProfileFragment
import io.vallazo.ui.user.preview.publicProfile.PublicProfileActivity
import io.vallazo.ui.user.preview.publicProfile.PublicProfileFragment
import java.net.URL
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.channels.ProducerScope
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent
import androidx.viewbinding.ViewBinding
// The analytics logger that the profile and notification cases log to is the app's AnalyticsDispatcher.
import com.walletconnect.AnalyticsDispatcher as AnalyticsTracker

/**
 * Each instance has no state beyond mode and target, so one object can serve as any of the listed
 * callbacks. Only the methods whose branch matches the constructed mode are meaningful on it.
 */
public class UiActionDispatcher : WindowInsetsListener, OnFailureListener, ClickCallback, CollectionClickListener, ItemBinder<ViewBinding, Any>, KeyCommandProvider, HorizontalImageClickListener, RowLinkClickListener {

    /**
     * Selects the branch in every method. The value is read fresh on each call, and 0, 1 and 2
     * name different targets in different methods, so it carries no meaning outside the method
     * being called.
     */
    @JvmField
    val mode: Int

    /**
     * The object each branch casts and acts on: a fragment, an activity, a layout, a spec list, a
     * function or a continuation, depending on mode. Nothing checks its type at construction.
     */
    @JvmField
    val target: Any

    /**
     * Wraps a ready spec under mode 2, so get returns this same spec for any index.
     */
    constructor(spec: FloatAnimationSpec) {
        mode = 2
        target = spec
    }

    /**
     * General form used by the callback branches. The pairing of target and mode is trusted as
     * given, and a wrong pairing shows up as a ClassCastException inside the callback.
     */
    constructor(target: Any, mode: Int) {
        this.mode = mode
        this.target = target
    }

    /**
     * Builds one FloatSpringSpec per component of thresholds, each with that component as its
     * visibility threshold and the shared damping and stiffness. For example, a two-component
     * vector holding 0.5 and 1.0 gives two specs, and get(1) returns the one with threshold 1.0.
     */
    constructor(dampingRatio: Float, stiffness: Float, thresholds: AnimationVector) {
        mode = 0
        target = (0 until thresholds.size()).map { FloatSpringSpec(dampingRatio, stiffness, thresholds.get(it)) }
    }

    /**
     * One spec with a fixed 0.01 visibility threshold under mode 1; get ignores its index and
     * returns this spec for every component.
     */
    constructor(dampingRatio: Float, stiffness: Float) {
        mode = 1
        target = FloatSpringSpec(dampingRatio, stiffness, 0.01f)
    }

    /**
     * Opens a detail screen for a tapped row, with a slide transition, for whichever screen owns
     * the target.
     */
    override fun onItemClick(position: Int, id: Int) {
        when (mode) {
            0 -> {
                val fragment = target as CreatorCreatedFragment
                // Mode 0 ignores the id argument and reads the id from the fragment's own
                // collections list at the tapped position. A position outside that list throws
                // before any screen opens.
                val collectionId = (fragment.collections[position] as CollectionsListModel).id
                val intent = Intent(fragment.requireActivity(), CollectionPreviewScreen::class.java)
                intent.putExtra("collection_id", collectionId)
                fragment.startActivity(intent)
                // overridePendingTransition applies to the activity start just issued, so it must
                // come after startActivity for the slide animation to be used.
                fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            1 -> {
                val activity = target as EarningTransactionActivity
                // Mode 1 builds the intent from the application context and passes the callback's
                // id unchanged as the "id" extra.
                val intent = Intent(activity.applicationContext, EarningTransactionDetailScreen::class.java)
                intent.putExtra("id", id)
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            else -> {
                // The fallback branch trusts the id argument to be a collection id and does not
                // look anything up.
                val fragment = target as UserProfileCreatedFragment
                val intent = Intent(fragment.requireActivity(), CollectionPreviewScreen::class.java)
                intent.putExtra("collection_id", id)
                fragment.startActivity(intent)
                fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }
    }

    /**
     * Inflates a row layout without attaching it, because RecyclerView attaches rows itself. It
     * then looks up each required child in a fixed order and wraps them in a typed binding.
     * missingId always holds the id currently being checked, so the exception names the first
     * absent view.
     */
    override fun createBinding(inflater: LayoutInflater, parent: RecyclerView): ViewBinding {
        when (mode) {
            0 -> {
                val root = inflater.inflate(R.layout.item_home_category_card, parent, false)
                var missingId = R.id.cvCategory
                // The card itself is only checked for presence and is not kept; the binding holds
                // just the root, the image and the name.
                if (ViewLookup.findChildViewById(root, R.id.cvCategory) as CardView? != null) {
                    missingId = R.id.ivCategoryImage
                    val ivCategoryImage = ViewLookup.findChildViewById(root, R.id.ivCategoryImage) as ImageView?
                    if (ivCategoryImage != null) {
                        missingId = R.id.tvCategoryName
                        val tvCategoryName = ViewLookup.findChildViewById(root, R.id.tvCategoryName) as TextView?
                        if (tvCategoryName != null) {
                            // The cast requires the layout's root view to be a ConstraintLayout;
                            // any other root type fails here with ClassCastException.
                            return CategoryCardBinding(root as ConstraintLayout, ivCategoryImage, tvCategoryName)
                        }
                    }
                }
                // getResourceName gives the "package:type/name" form of the id, so the message
                // names the view rather than a raw integer.
                val resourceName = root.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            1 -> {
                val root = inflater.inflate(R.layout.item_home_creator_list, parent, false)
                var missingId = R.id.creatorName
                val creatorName = ViewLookup.findChildViewById(root, R.id.creatorName) as TextView?
                if (creatorName != null) {
                    missingId = R.id.ivCreatorImage
                    val ivCreatorImage = ViewLookup.findChildViewById(root, R.id.ivCreatorImage) as ShapeableImageView?
                    if (ivCreatorImage != null) {
                        // The creator row's root must be a CardView for this cast to succeed.
                        return CreatorItemBinding(root as CardView, creatorName, ivCreatorImage)
                    }
                }
                val resourceName = root.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            2 -> {
                val root = inflater.inflate(R.layout.item_remove_participant_private_leaderboard, parent, false)
                var missingId = R.id.cbCondition
                val cbCondition = ViewLookup.findChildViewById(root, R.id.cbCondition) as CheckBox?
                if (cbCondition != null) {
                    missingId = R.id.ivIcon
                    val ivIcon = ViewLookup.findChildViewById(root, R.id.ivIcon) as ImageView?
                    if (ivIcon != null) {
                        missingId = R.id.tvName
                        val tvName = ViewLookup.findChildViewById(root, R.id.tvName) as TextView?
                        if (tvName != null) {
                            missingId = R.id.vDivider
                            // The divider is looked up as a plain View because the binding only
                            // needs it to exist.
                            val vDivider = ViewLookup.findChildViewById<View>(root, R.id.vDivider)
                            if (vDivider != null) {
                                return ParticipantItemBinding(root as ConstraintLayout, cbCondition, ivIcon, tvName, vDivider)
                            }
                        }
                    }
                }
                val resourceName = root.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            3 -> {
                // Mode 3 hands inflation and view checks to CollectionItemBinding.inflate instead
                // of checking each view here.
                return CollectionItemBinding.inflate(inflater, parent)
            }
            else -> {
                val root = inflater.inflate(R.layout.item_profile_collection_list, parent, false)
                var missingId = R.id.cvCollectionImage
                if (ViewLookup.findChildViewById(root, R.id.cvCollectionImage) as CardView? != null) {
                    missingId = R.id.ivCollectionImage
                    val ivCollectionImage = ViewLookup.findChildViewById(root, R.id.ivCollectionImage) as ImageView?
                    if (ivCollectionImage != null) {
                        missingId = R.id.tvCollectionItemCount
                        val tvCollectionItemCount = ViewLookup.findChildViewById(root, R.id.tvCollectionItemCount) as TextView?
                        if (tvCollectionItemCount != null) {
                            missingId = R.id.tvCollectionName
                            val tvCollectionName = ViewLookup.findChildViewById(root, R.id.tvCollectionName) as TextView?
                            if (tvCollectionName != null) {
                                missingId = R.id.view
                                val divider = ViewLookup.findChildViewById<View>(root, R.id.view)
                                if (divider != null) {
                                    // The five views are passed in the same order they were
                                    // checked.
                                    return PublicProfileCollectionBinding(root as CardView, ivCollectionImage, tvCollectionItemCount, tvCollectionName, divider)
                                }
                            }
                        }
                    }
                }
                val resourceName = root.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }

    /**
     * Handles a tapped link. Mode 1 parses the link into path segments and opens the matching
     * screen, modes 2 and 3 open social links from a profile, and mode 0 hands the link to the
     * sale screen.
     */
    override fun onLinkClick(position: Int, id: Int, link: String) {
        when (mode) {
            0 -> {
                (target as ListForSaleScreen).openUrl(link, false)
            }
            1 -> {
                val activity = target as NotificationCentreActivity
                // The notification is marked as read before parsing, so it counts as read even
                // when the link later fails to parse or route.
                activity.dbNotifications.markAsRead(id)
                try {
                    // Each URL(link) call throws MalformedURLException on a link it cannot parse,
                    // and the catch at the end of this branch logs it instead of opening anything.
                    val path = URL(link).path
                    // For example, a path of "/items/42/blue" splits into ["", "items", "42",
                    // "blue"]. Trimming below leaves ["items", "42", "blue"], which routes to item
                    // 42 with "blue" as its third argument.
                    val segments = path.split("/").toMutableList()
                    var query: String? = URL(link).query
                    val ref = URL(link).ref
                    // Drop the empty parts around leading and trailing slashes
                    if (segments.first().isBlank()) {
                        (segments as MutableList<String>).removeFirst()
                    }
                    // The isNotEmpty check is needed because an empty path splits to [""], and
                    // removing its first entry leaves an empty list on which removeLast would
                    // throw. A path of "/" becomes ["", ""] and ends up empty after both removals.
                    if (segments.isNotEmpty() && segments.last().isBlank()) {
                        (segments as MutableList<String>).removeLast()
                    }
                    // A link with no path but a query goes to the dashboard only when the query
                    // contains the create-dialog key; the match is case-sensitive. The dashboard
                    // receives the whole query string, and this activity finishes and returns.
                    if (segments.isEmpty() && query != null) {
                        val createDialogKey = activity.getString(R.string.share_show_create_dialog)
                        if (query.contains(createDialogKey, false)) {
                            val intent = Intent(activity.applicationContext, DashboardScreenActivity::class.java)
                            intent.putExtra("query", query)
                            activity.startActivity(intent)
                            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                            activity.finish()
                            return
                        }
                    }
                    // A bare link, with no path and no matching query, opens home.
                    if (segments.isEmpty()) {
                        activity.openHome()
                    } else if (segments[0] == activity.getString(R.string.share_collections)) {
                        // Collection links need a numeric second segment. A link such as
                        // "/collections" with no id throws IndexOutOfBoundsException, and a
                        // non-numeric id throws NumberFormatException; both are caught and logged
                        // below.
                        val collectionId = Integer.parseInt(segments[1])
                        val intent = Intent(activity.applicationContext, CollectionPreviewScreen::class.java)
                        intent.putExtra("collection_id", collectionId)
                        activity.startActivity(intent)
                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    } else {
                        val isItemLink = segments[0] == activity.getString(R.string.share_items)
                        val empty = ""
                        if (isItemLink) {
                            // Item links pass the item id, plus the third path segment when
                            // present or an empty string when it is not.
                            ItemHelper.openItemDetail(activity, Integer.parseInt(segments[1]),
                                if (segments.size > 2) segments[2] else empty, null, 56)
                            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                        } else if (segments[0] == activity.getString(R.string.share_profile)) {
                            if (segments.size > 1) {
                                // The link opens the user's own profile only when its id equals
                                // the stored user_id (0 if none is stored) and a non-blank access
                                // token exists. Otherwise control falls through to the public
                                // profile.
                                if (SessionPrefs.mPrefs.getInt("user_id", 0) == Integer.parseInt(segments[1])) {
                                    val accessToken = SessionPrefs.mPrefs.getString("access_token", "")!!
                                    if (!accessToken.isBlank()) {
                                        activity.openOwnProfile()
                                        return
                                    }
                                }
                                // Any other profile id, or an id that matches without a login,
                                // opens the public profile screen for that id.
                                val creatorId = Integer.parseInt(segments[1])
                                val intent = Intent(activity.applicationContext, PublicProfileActivity::class.java)
                                intent.putExtra("creator_id", creatorId)
                                activity.startActivity(intent)
                                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                            } else {
                                // "/profile" with no id opens the own profile when logged in, and
                                // home otherwise.
                                val accessToken = SessionPrefs.mPrefs.getString("access_token", "")!!
                                if (!accessToken.isBlank()) {
                                    activity.openOwnProfile()
                                } else {
                                    activity.openHome()
                                }
                            }
                        } else if (segments[0] == activity.getString(R.string.share_discover)) {
                            // The second segment is required as the discovery type. The query then
                            // comes from, in order of precedence: the third segment, the URL
                            // fragment prefixed with "#", the URL's own query, and finally an
                            // empty string. For example, "/discover/tags#art" gives type "tags"
                            // and query "#art".
                            val type = segments[1]
                            if (segments.size > 2) {
                                query = segments[2]
                            } else if (ref != null && !ref.isBlank()) {
                                query = "#" + ref
                            } else if (query == null || query.isBlank()) {
                                query = ""
                            }
                            val intent = Intent(activity.applicationContext, DiscoveryScreen::class.java)
                            intent.putExtra("query", query)
                            intent.putExtra("type", type)
                            activity.startActivity(intent)
                            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                        } else if (segments[0] == activity.getString(R.string.sports)) {
                            // The sports link restarts the dashboard with the gamification flag
                            // and finishes this activity, unlike the collection, item and profile
                            // links, which keep it on the back stack.
                            val intent = Intent(activity.applicationContext, DashboardScreenActivity::class.java)
                            intent.putExtra("goToGamification", true)
                            activity.startActivity(intent)
                            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                            activity.finish()
                        } else if (segments[0] == activity.getString(R.string.create)) {
                            // Create links need a second segment, which is passed to the dashboard
                            // as the location extra.
                            val location = segments[1]
                            val intent = Intent(activity.applicationContext, DashboardScreenActivity::class.java)
                            intent.putExtra("location", location)
                            activity.startActivity(intent)
                            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                            activity.finish()
                        } else {
                            // Any first segment not matched above opens home, so unknown links
                            // never leave the user on this screen with nothing happening.
                            activity.openHome()
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from parsing or routing is printed and then sent to the
                    // activity's logger with the default error info and the exception's localized
                    // message.
                    e.printStackTrace()
                    val logger = activity.eventLogger()
                    val errorInfo = ErrorInfo.DEFAULT
                    val localizedMessage = e.localizedMessage
                    (logger as AnalyticsTracker).logError(errorInfo, e, localizedMessage)
                }
            }
            2 -> {
                // In the private profile, an empty link opens the profile editor instead of a
                // browser.
                if (link.length > 0) {
                    val fragment = target as PrivateProfileFragment
                    try {
                        val logger = fragment.eventLogger()
                        val tapped = UserProfileEvents.SocialMediaTapped
                        // The logged user id comes from stored prefs and defaults to 0 when no
                        // user is stored.
                        val userId: Int = SessionPrefs.mPrefs.getInt("user_id", 0)
                        val params = mapOf(
                            Pair("user_id", userId),
                            Pair("social_media", link),
                        )
                        (logger as AnalyticsTracker).logEvent(tapped, params)
                        // The tap is logged before the URL is validated, so invalid links are
                        // still counted. An invalid one shows a validation message and returns
                        // without starting anything.
                        if (!URLUtil.isValidUrl(link)) {
                            val activity = fragment.requireActivity()
                            val message = fragment.getString(R.string.validation_url)
                            ViewExt.showMessage(activity, message, null, 6)
                            return
                        }
                        // ACTION_VIEW lets the system choose an app for the URI. If no app can
                        // handle it, ActivityNotFoundException is thrown, which is printed only
                        // and shows nothing to the user.
                        fragment.startActivity(Intent("android.intent.action.VIEW", Uri.parse(link)))
                        fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    // The true argument is passed on to openEditProfile unchanged.
                    val fragment = target as PrivateProfileFragment
                    fragment.openEditProfile(true)
                }
            }
            else -> {
                // The public profile branch does the same as the private one, but logs the viewed
                // creator's id instead of the signed-in user's id, and an empty link does nothing.
                if (link.length > 0) {
                    val fragment = target as PublicProfileFragment
                    try {
                        val logger = fragment.eventLogger()
                        val tapped = UserProfileEvents.SocialMediaTapped
                        val userId = fragment.creatorId
                        val params = mapOf(
                            Pair("user_id", userId),
                            Pair("social_media", link),
                        )
                        (logger as AnalyticsTracker).logEvent(tapped, params)
                        if (!URLUtil.isValidUrl(link)) {
                            val activity = fragment.requireActivity()
                            val message = fragment.getString(R.string.validation_url)
                            ViewExt.showMessage(activity, message, null, 6)
                            return
                        }
                        fragment.startActivity(Intent("android.intent.action.VIEW", Uri.parse(link)))
                        fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /** A tap on a link of a horizontal row: handled as onLinkClick with the row's and the entry's position. */
    override fun onLinkClicked(parentPosition: Int, position: Int, link: String) = onLinkClick(parentPosition, position, link)

    /**
     * Mode 0 claims the entered code. Every other mode re-enables the verify button before running
     * OTP verification.
     */
    override fun onComplete() {
        when (mode) {
            0 -> {
                val fragment = target as ClaimCodeScreenBSDialogFragment
                fragment.claimCode()
            }
            else -> {
                val screen = target as WithdrawWalletOTPScreen
                // The cast requires the layout's tvVerify view to be a CustomMaterialButton.
                val verifyButton = screen.binding.tvVerify as CustomMaterialButton
                ViewExt.enable(verifyButton)
                screen.verifyOtp()
            }
        }
    }

    /**
     * Each mode applies window insets to a different target. Only mode 0 may change the insets it
     * passes on; modes 1 to 4 return the insets they were given.
     */
    override fun onApplyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (mode) {
            0 -> {
                var result = insets
                // The insets are rebuilt only when SoftInputAssist resolves a different top value.
                // The left, right and bottom values are kept, so a top of 24 resolved to 0 gives
                // Insets.of(left, 0, right, bottom).
                val top = result.topInset()
                val resolvedTop = (target as SoftInputAssist).resolveTopInset(result, null)
                if (top != resolvedTop) {
                    val left = result.leftInset()
                    val right = result.rightInset()
                    val bottom = result.bottomInset()
                    val builder = WindowInsetsCompat.Builder(result)
                    val values = Insets.of(left, resolvedTop, right, bottom)
                    (builder.impl as WindowInsetsCompat.Builder).setInsets(values)
                    result = builder.build()
                }
                // The possibly adjusted insets go on to ViewCompatHelper.dispatchApplyInsets, and
                // its return value becomes this method's result.
                return ViewCompatHelper.dispatchApplyInsets(view, result)
            }
            1 -> {
                val layout = target as CoordinatorLayout
                // Work happens only when the insets differ from the stored lastInsets, so repeated
                // identical dispatches do not trigger a relayout.
                if (!Equality.areEqual(layout.lastInsets, insets)) {
                    layout.lastInsets = insets
                    val hasTopInset = insets.topInset() > 0
                    // A is set to whether the top inset is positive. The layout skips drawing only
                    // when there is no top inset and no background.
                    layout.A = hasTopInset
                    layout.setWillNotDraw(!hasTopInset && layout.background == null)
                    val insetsImpl = insets.impl
                    if (!insetsImpl.isConsumed()) {
                        val childCount = layout.childCount
                        for (i in 0 until childCount) {
                            val child = layout.getChildAt(i)
                            if (ViewFitsHelper.fitsSystemWindows(child) && (child.layoutParams as CoordinatorLayout.LayoutParams).behavior != null && insetsImpl.isConsumed()) {
                                break
                            }
                        }
                    }
                    // requestLayout makes the layout measure again with the new insets.
                    layout.requestLayout()
                }
                return insets
            }
            2 -> {
                val layout = target as AppBarLayout
                // The AppBarLayout keeps the insets only if it fits system windows, and null
                // otherwise. Only a change from the value held in q triggers the update and
                // relayout.
                val appliedInsets = if (ViewFitsHelper.fitsSystemWindows(layout)) insets else null
                if (!Equality.areEqual(layout.q, appliedInsets)) {
                    layout.q = appliedInsets
                    // Drawing stays enabled only when S is non-null and the layout's top inset is
                    // positive.
                    layout.setWillNotDraw(!(layout.S != null && layout.topInset > 0))
                    layout.requestLayout()
                }
                return insets
            }
            3 -> {
                val dialog = target as SelfDescribingCheckBox
                val oldCallback = dialog.insetsCallback
                if (oldCallback != null) {
                    // The callback built for the previous insets is removed first, so the
                    // behavior's W list never keeps a callback for stale insets.
                    dialog.behavior.W.remove(oldCallback)
                }
                // A fresh callback is built from the container and the new insets on every
                // dispatch, and is applied to the dialog's window before it is registered.
                val newCallback = ContentViewCallback(dialog.container, insets)
                dialog.insetsCallback = newCallback
                newCallback.applyToWindow(dialog.window)
                val behavior = dialog.behavior
                val callback = dialog.insetsCallback
                val callbacks = behavior.W
                // The contains check keeps the callback from being added twice if it is already
                // registered.
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback)
                }
                return insets
            }
            else -> {
                // The fallback copies the bottom, left and right insets into the holder and then
                // applies them; the top inset is not copied.
                val holder = target as ClickableHolder
                holder.bottomInset = insets.bottomInset()
                holder.leftInset = insets.leftInset()
                holder.rightInset = insets.rightInset()
                holder.applyInsets()
                return insets
            }
        }
    }

    /**
     * Fills a bound row from its model, sets its click listener and adjusts its margins. The item
     * and holder casts must match the type that createBinding built for the same mode.
     */
    override fun bind(holder: ViewBinding, item: Any, onClick: ((Any, Int) -> Unit)?, position: Int) {
        when (mode) {
            0 -> {
                val binding = holder as CategoryCardBinding
                val model = item as HomeScreenCategoriesListModel
                val context = binding.root.context
                val imageView = binding.ivCategoryImage
                // The category image is requested twice: first a plain load with a profile
                // placeholder, then a thumbnail-plus-transformed load into the same view with a
                // square placeholder.
                val imageUrl = MediaUrls.mediaUrl(model.categoryImage, false)
                val options = ImageOptions.create()
                ImageLoader.load(context, imageView, imageUrl, null, R.drawable.ic_placeholder_profile, options, null, 72)
                val root = binding.root
                val thumbnailUrl = MediaUrls.mediaUrl(model.categoryImage, false)
                // The transform asks for a 640 by 640 padded WebP on the card background colour.
                // toHexString of an opaque colour such as 0xFF202020 gives "ff202020", and
                // substring(2) drops the alpha byte to leave "202020".
                val transformedUrl = MediaUrls.transformUrl(model.categoryImage) + "?tr=w-640,h-640,bg-" +
                    Integer.toHexString(ColorCompat.getColor(root.context, R.color.cardBackground)).substring(2) +
                    ",cm-pad_resize,f-webp"
                ImageLoader.loadWithThumbnail(root.context, binding.ivCategoryImage, thumbnailUrl, transformedUrl, ImageLoader.categoryOptions, R.drawable.ic_placeholder_square)
                binding.tvCategoryName.text = model.label
                // The click listener gets the callback, the model, the row position and 1.
                root.setOnClickListener(CategoryClickListener(onClick, model, position, 1))
                if (position == 0) {
                    val params = root.layoutParams as ViewGroup.MarginLayoutParams
                    // Only the first row gets a leading margin: 16 scaled by the screen's
                    // horizontal dpi over 160. For example, an xdpi of 320 gives 32 px. Every
                    // other row is reset to 0, because RecyclerView reuses row views.
                    params.leftMargin = (root.context.resources.displayMetrics.xdpi / 160 * 16.0f).toInt()
                } else {
                    val params = root.layoutParams as ViewGroup.MarginLayoutParams
                    params.leftMargin = (root.context.resources.displayMetrics.xdpi / 160 * 0.0f).toInt()
                }
            }
            1 -> {
                val binding = holder as CreatorItemBinding
                val model = item as CreatorListModel
                val displayPicUrl = model.display_pic_url
                // With no picture URL, a round bold letter avatar is drawn from the first
                // character of the display name over the profile placeholder. If the name is blank
                // too, the image view is left untouched.
                if (displayPicUrl == null || displayPicUrl.isBlank()) {
                    if (!model.display_name.isBlank()) {
                        binding.ivCreatorImage.setBackgroundResource(R.drawable.ic_profile_placeholder)
                        val avatarBuilder = AvatarBuilder()
                        avatarBuilder.isRound = true
                        avatarBuilder.isBold = true
                        val avatar = avatarBuilder.build(model.display_name.first().toString())
                        binding.ivCreatorImage.setImageDrawable(avatar)
                    }
                } else {
                    // With a picture, the placeholder background is cleared, and both the
                    // thumbnail and the full URL ask for a 160 by 160 face-centred, rounded image
                    // on the card colour.
                    binding.ivCreatorImage.setBackgroundResource(android.R.color.transparent)
                    val root = binding.root
                    val context = root.context
                    val imageView = binding.ivCreatorImage
                    val imageUrl = MediaUrls.mediaUrl(model.display_pic_url, false) + "?tr=w-160,h-160,fo-face,r-100,bg-" +
                        Integer.toHexString(ColorCompat.getColor(root.context, R.color.cardBackground)).substring(2) +
                        ",cm-pad_resize,f-webp"
                    val transformedUrl = MediaUrls.transformUrl(model.display_pic_url) + "?tr=w-160,h-160,fo-face,r-100,bg-" +
                        Integer.toHexString(ColorCompat.getColor(root.context, R.color.cardBackground)).substring(2) +
                        ",cm-pad_resize,f-webp"
                    ImageLoader.loadWithThumbnail(context, imageView, imageUrl, transformedUrl, ImageLoader.profileOptions, R.drawable.ic_placeholder_profile)
                }
                binding.root.setOnClickListener(CreatorClickListener(onClick, model, position, 1))
                val creatorName = binding.creatorName
                creatorName.text = model.display_name
                // isVerified is nullable, and null is treated the same as false.
                if (model.isVerified == true) {
                    VerifiedBadge.setVerified(creatorName, true, 4)
                } else {
                    VerifiedBadge.setVerified(creatorName, false, 4)
                }
                val root = binding.root
                if (position == 0) {
                    val params = root.layoutParams as ViewGroup.MarginLayoutParams
                    // The first-row margin uses the same xdpi-over-160 scaling as the category
                    // rows, and later rows are reset to 0.
                    params.leftMargin = (root.context.resources.displayMetrics.xdpi / 160 * 16.0f).toInt()
                } else {
                    val params = root.layoutParams as ViewGroup.MarginLayoutParams
                    params.leftMargin = (root.context.resources.displayMetrics.xdpi / 160 * 0.0f).toInt()
                }
            }
            2 -> {
                val binding = holder as ParticipantItemBinding
                val model = item as ParticipantsResponseModel
                binding.tvName.text = model.usrName
                val root = binding.root
                val context = root.context
                val imageView = binding.ivIcon
                val imageUrl = MediaUrls.mediaUrl(model.userImage, false) + "?tr=w-160,h-160,fo-face,r-100,bg-" +
                    Integer.toHexString(ColorCompat.getColor(root.context, R.color.cardBackground)).substring(2) +
                    ",cm-pad_resize,f-webp"
                // The participant image load and the checkbox listener both need the
                // RemoveParticipantsFragment, so in this mode the target must be that fragment.
                val fragment = target as RemoveParticipantsFragment
                val logger = fragment.eventLogger()
                ImageLoader.load(context, imageView, imageUrl, logger, R.drawable.ic_placeholder_profile_game, ImageLoader.profileOptions, null, 192)
                // A new listener tied to this row's model replaces the old one on each bind, so a
                // reused row reports changes for its current participant.
                binding.cbCondition.setOnCheckedChangeListener(ParticipantCheckListener(fragment, model))
                root.setOnClickListener(CallbackClickListener2(onClick, model, position, 12))
            }
            3 -> {
                val binding = holder as CollectionItemBinding
                val model = item as CollectionsListModel
                binding.tvCollectionName.text = model.name
                val root = binding.root
                val context = root.context
                val imageView = binding.ivCollectionImage
                val imageUrl = MediaUrls.mediaUrl(model.thumbnail_rel_url, false) + "?tr=w-320,h-320,cm-pad_resize,bg-" +
                    Integer.toHexString(ColorCompat.getColor(root.context, R.color.cardBackground)).substring(2) +
                    ",f-webp"
                val transformedUrl = MediaUrls.transformUrl(model.thumbnail_rel_url) + "?tr=w-320,h-320,cm-pad_resize,bg-" +
                    Integer.toHexString(ColorCompat.getColor(root.context, R.color.cardBackground)).substring(2) +
                    ",f-webp"
                val fragment = target as SearchCollectionFragment
                fragment.eventLogger()
                ImageLoader.loadWithThumbnail(context, imageView, imageUrl, transformedUrl, ImageLoader.collectionOptions, R.drawable.ic_placeholder_square)
                val itemCount = binding.tvCollectionItemCount
                // The singular string is used only for exactly one item; zero and larger counts
                // use the plural string.
                if (model.totalItems == 1) {
                    itemCount.text = root.context.getString(R.string.profile_collection_item_count, model.totalItems)
                } else {
                    itemCount.text = root.context.getString(R.string.profile_collection_items_count, model.totalItems)
                }
                root.setOnClickListener(CollectionItemClickListener(onClick, model, position, 1))
                val imageCard = binding.cvCollectionImage
                val layoutParams = imageCard.layoutParams
                // Square card: half the screen width minus the side padding
                val halfWidth = PrefsHelper.mPrefs.getInt("device_width", 0) / 2
                // getDimension returns pixels as a float, and toInt truncates it.
                val padding = fragment.resources.getDimension(R.dimen.dp_8).toInt()
                val densityDpi = root.context.resources.displayMetrics.densityDpi.toFloat()
                val baseDpi = 160f
                // For example, with `device_width` 1080 and a padding of 24 px (8 dp at densityDpi 480):
                // 540 − 24 × 2 = 492. When `device_width` is unset (0),
                // the result is negative.
                layoutParams.height = halfWidth - padding * 2
                imageCard.layoutParams = layoutParams
                // Positions 0 and 1 get a top margin of 16 scaled by xdpi over 160. Every later
                // position is reset to 0.
                if (position != 0 && position != 1) {
                    val params = root.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = (root.context.resources.displayMetrics.xdpi / baseDpi * 0.0f).toInt()
                } else {
                    val params = root.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = (root.context.resources.displayMetrics.xdpi / baseDpi * 16.0f).toInt()
                }
            }
            else -> {
                val binding = holder as PublicProfileCollectionBinding
                val model = item as CollectionsListModel
                binding.tvCollectionName.text = model.name
                val root = binding.root
                val context = root.context
                val imageView = binding.ivCollectionImage
                val imageUrl = MediaUrls.mediaUrl(model.thumbnail_rel_url, false) + "?tr=w-320,h-320,cm-pad_resize,bg-" +
                    Integer.toHexString(ColorCompat.getColor(root.context, R.color.cardBackground)).substring(2) +
                    ",f-webp"
                val transformedUrl = MediaUrls.transformUrl(model.thumbnail_rel_url) + "?tr=w-320,h-320,cm-pad_resize,bg-" +
                    Integer.toHexString(ColorCompat.getColor(root.context, R.color.cardBackground)).substring(2) +
                    ",f-webp"
                ImageLoader.loadWithThumbnail(context, imageView, imageUrl, transformedUrl, ImageLoader.collectionOptions, R.drawable.ic_placeholder_square)
                val itemCount = binding.tvCollectionItemCount
                if (model.totalItems == 1) {
                    itemCount.text = root.context.getString(R.string.profile_collection_item_count, model.totalItems)
                } else {
                    itemCount.text = root.context.getString(R.string.profile_collection_items_count, model.totalItems)
                }
                // This mode passes 2 to the click listener where the search-result mode passes 1.
                root.setOnClickListener(CollectionItemClickListener(onClick, model, position, 2))
                val params = root.layoutParams as ViewGroup.MarginLayoutParams
                // Top and bottom margins are reset to 0 on every bind, and the left margin is 16
                // dp for the first row only, so reused rows do not keep an old margin.
                params.topMargin = ViewUtils.dpToPx(root.context, 0.0f).toInt()
                params.bottomMargin = ViewUtils.dpToPx(root.context, 0.0f).toInt()
                if (position == 0) {
                    params.leftMargin = ViewUtils.dpToPx(root.context, 16.0f).toInt()
                } else {
                    params.leftMargin = ViewUtils.dpToPx(root.context, 0.0f).toInt()
                }
            }
        }
    }

    /**
     * Converts a platform key event into a text-editing command, or returns null when no mapping
     * applies.
     */
    override fun mapKey(event: KeyEvent): KeyCommand? {
        var command: KeyCommand? = null
        when (mode) {
            0 -> {
                // In mode 0 the target is a predicate that decides whether the event carries the
                // shortcut modifier. The cast is unchecked, so a target of another type fails only
                // when it is invoked.
                val isShortcutModifier = target as (KeyEventWrapper) -> Boolean
                if (isShortcutModifier(KeyEventWrapper(event))) {
                    // Shift with the shortcut modifier maps only Z, to REDO. Any other key returns
                    // null at once, without trying the copy and paste mappings below.
                    if (event.isShiftPressed) {
                        if (KeyEventMapping.matches(ComposeKeyEvent(event).key, ShortcutKeys.KeyZ)) {
                            command = KeyCommand.REDO
                        }
                        return command
                    }
                }
                // With the modifier but no Shift: C or Insert copies, V pastes, X cuts, A selects
                // all, Y redoes and Z undoes.
                if (isShortcutModifier(KeyEventWrapper(event))) {
                    val key = ComposeKeyEvent(event).key
                    if (KeyEventMapping.matches(key, ShortcutKeys.KeyC) || KeyEventMapping.matches(key, ShortcutKeys.Insert)) {
                        command = KeyCommand.COPY
                    } else if (KeyEventMapping.matches(key, ShortcutKeys.KeyV)) {
                        command = KeyCommand.PASTE
                    } else if (KeyEventMapping.matches(key, ShortcutKeys.KeyX)) {
                        command = KeyCommand.CUT
                    } else if (KeyEventMapping.matches(key, ShortcutKeys.KeyA)) {
                        command = KeyCommand.SELECT_ALL
                    } else if (KeyEventMapping.matches(key, ShortcutKeys.KeyY)) {
                        command = KeyCommand.REDO
                    } else if (KeyEventMapping.matches(key, ShortcutKeys.KeyZ)) {
                        command = KeyCommand.UNDO
                    }
                } else if (!event.isCtrlPressed) {
                    if (event.isShiftPressed) {
                        val key = ComposeKeyEvent(event).key
                        if (KeyEventMapping.matches(key, ShortcutKeys.DirectionLeft)) {
                            command = KeyCommand.SELECT_LEFT_CHAR
                        } else if (KeyEventMapping.matches(key, ShortcutKeys.DirectionRight)) {
                            command = KeyCommand.SELECT_RIGHT_CHAR
                        } else if (KeyEventMapping.matches(key, ShortcutKeys.DirectionUp)) {
                            command = KeyCommand.SELECT_UP
                        } else if (KeyEventMapping.matches(key, ShortcutKeys.DirectionDown)) {
                            command = KeyCommand.SELECT_DOWN
                        } else if (KeyEventMapping.matches(key, ShortcutKeys.PageUp)) {
                            command = KeyCommand.SELECT_PAGE_UP
                        } else if (KeyEventMapping.matches(key, ShortcutKeys.PageDown)) {
                            command = KeyCommand.SELECT_PAGE_DOWN
                        } else if (KeyEventMapping.matches(key, ShortcutKeys.MoveHome)) {
                            command = KeyCommand.SELECT_LINE_START
                        } else if (KeyEventMapping.matches(key, ShortcutKeys.MoveEnd)) {
                            command = KeyCommand.SELECT_LINE_END
                        } else if (KeyEventMapping.matches(key, ShortcutKeys.Insert)) {
                            // Shift+Insert pastes, while Insert with the shortcut modifier copies.
                            command = KeyCommand.PASTE
                        }
                    } else {
                        val key = ComposeKeyEvent(event).key
                        if (KeyEventMapping.matches(key, ShortcutKeys.DirectionLeft)) {
                            command = KeyCommand.LEFT_CHAR
                        } else if (KeyEventMapping.matches(key, ShortcutKeys.DirectionRight)) {
                            command = KeyCommand.RIGHT_CHAR
                        } else if (KeyEventMapping.matches(key, ShortcutKeys.DirectionUp)) {
                            command = KeyCommand.UP
                        } else if (KeyEventMapping.matches(key, ShortcutKeys.DirectionDown)) {
                            command = KeyCommand.DOWN
                        } else if (KeyEventMapping.matches(key, ShortcutKeys.PageUp)) {
                            command = KeyCommand.PAGE_UP
                        } else if (KeyEventMapping.matches(key, ShortcutKeys.PageDown)) {
                            command = KeyCommand.PAGE_DOWN
                        } else if (KeyEventMapping.matches(key, ShortcutKeys.MoveHome)) {
                            command = KeyCommand.LINE_START
                        } else if (KeyEventMapping.matches(key, ShortcutKeys.MoveEnd)) {
                            command = KeyCommand.LINE_END
                        } else if (KeyEventMapping.matches(key, ShortcutKeys.Enter)) {
                            // Enter, Backspace, Delete, Tab and the dedicated Paste, Cut and Copy
                            // keys map only when no modifier is held.
                            command = KeyCommand.NEW_LINE
                        } else if (KeyEventMapping.matches(key, ShortcutKeys.Backspace)) {
                            command = KeyCommand.DELETE_PREV_CHAR
                        } else if (KeyEventMapping.matches(key, ShortcutKeys.Delete)) {
                            command = KeyCommand.DELETE_NEXT_CHAR
                        } else if (KeyEventMapping.matches(key, ShortcutKeys.Paste)) {
                            command = KeyCommand.PASTE
                        } else if (KeyEventMapping.matches(key, ShortcutKeys.Cut)) {
                            command = KeyCommand.CUT
                        } else if (KeyEventMapping.matches(key, ShortcutKeys.Copy)) {
                            command = KeyCommand.COPY
                        } else if (KeyEventMapping.matches(key, ShortcutKeys.Tab)) {
                            command = KeyCommand.TAB
                        }
                    }
                }
                return command
            }
            else -> {
                // Word and paragraph commands first; anything unmatched goes to the wrapped mapping
                if (event.isShiftPressed && event.isCtrlPressed) {
                    // Ctrl+Shift with an arrow key selects by word or paragraph. Any other key
                    // with that pair goes straight to the target mapping.
                    val key = ComposeKeyEvent(event).key
                    if (KeyEventMapping.matches(key, ShortcutKeys.DirectionLeft)) {
                        command = KeyCommand.SELECT_LEFT_WORD
                    } else if (KeyEventMapping.matches(key, ShortcutKeys.DirectionRight)) {
                        command = KeyCommand.SELECT_RIGHT_WORD
                    } else if (KeyEventMapping.matches(key, ShortcutKeys.DirectionUp)) {
                        command = KeyCommand.SELECT_PREV_PARAGRAPH
                    } else if (KeyEventMapping.matches(key, ShortcutKeys.DirectionDown)) {
                        command = KeyCommand.SELECT_NEXT_PARAGRAPH
                    }
                    // In this mode the target is another KeyCommandProvider that handles every key
                    // this layer does not. For example, Ctrl+C matches nothing here and is
                    // answered by the target.
                    return command ?: (target as KeyCommandProvider).mapKey(event)
                }
                if (event.isCtrlPressed) {
                    val key = ComposeKeyEvent(event).key
                    if (KeyEventMapping.matches(key, ShortcutKeys.DirectionLeft)) {
                        command = KeyCommand.LEFT_WORD
                    } else if (KeyEventMapping.matches(key, ShortcutKeys.DirectionRight)) {
                        command = KeyCommand.RIGHT_WORD
                    } else if (KeyEventMapping.matches(key, ShortcutKeys.DirectionUp)) {
                        command = KeyCommand.PREV_PARAGRAPH
                    } else if (KeyEventMapping.matches(key, ShortcutKeys.DirectionDown)) {
                        command = KeyCommand.NEXT_PARAGRAPH
                    } else if (KeyEventMapping.matches(key, ShortcutKeys.KeyH)) {
                        // Ctrl+H deletes the previous character, while Ctrl+Backspace and
                        // Ctrl+Delete work on whole words.
                        command = KeyCommand.DELETE_PREV_CHAR
                    } else if (KeyEventMapping.matches(key, ShortcutKeys.Delete)) {
                        command = KeyCommand.DELETE_NEXT_WORD
                    } else if (KeyEventMapping.matches(key, ShortcutKeys.Backspace)) {
                        command = KeyCommand.DELETE_PREV_WORD
                    } else if (KeyEventMapping.matches(key, ShortcutKeys.Backslash)) {
                        command = KeyCommand.DESELECT
                    }
                } else if (event.isShiftPressed) {
                    val key = ComposeKeyEvent(event).key
                    if (KeyEventMapping.matches(key, ShortcutKeys.MoveHome)) {
                        // Shift with Home or End selects to the line edge; other Shift keys fall
                        // through to the target.
                        command = KeyCommand.SELECT_LINE_LEFT
                    } else if (KeyEventMapping.matches(key, ShortcutKeys.MoveEnd)) {
                        command = KeyCommand.SELECT_LINE_RIGHT
                    }
                } else if (event.isAltPressed) {
                    val key = ComposeKeyEvent(event).key
                    if (KeyEventMapping.matches(key, ShortcutKeys.Backspace)) {
                        // Alt with Backspace or Delete deletes to the start or end of the line.
                        command = KeyCommand.DELETE_FROM_LINE_START
                    } else if (KeyEventMapping.matches(key, ShortcutKeys.Delete)) {
                        command = KeyCommand.DELETE_TO_LINE_END
                    }
                }
                // Ctrl, Shift and Alt are checked in that order, so only the first held modifier's
                // table is tried before falling back to the target.
                return command ?: (target as KeyCommandProvider).mapKey(event)
            }
        }
    }

    /**
     * Returns the spec for one animation component. In mode 0 the index must be below the
     * threshold vector's size or the list lookup throws; the other modes ignore the index.
     */
    fun get(index: Int): FloatAnimationSpec {
        return when (mode) {
            0 -> (target as List<*>)[index] as FloatSpringSpec
            1 -> target as FloatSpringSpec
            else -> target as FloatAnimationSpec
        }
    }

    override fun onFailure(exception: Exception) {
        when (mode) {
            0 -> {
                (target as ProducerScope<*>).close(exception)
            }
            1 -> {
                (target as CancellableContinuation<Any?>).resumeWith(Result.failure(exception))
            }
            else -> {
                // Only network failures reschedule a refresh; any other exception is ignored here.
                if (exception is FirebaseNetworkException) {
                    val logger = TokenRefreshScheduler.logger
                    logger.log("Failure to refresh token; scheduling refresh after failure")
                    val scheduler = (target as InitializationTask).scheduler as TokenRefreshScheduler
                    // The delay is read as an Int for the comparisons below, while the doubling
                    // uses the original Long.
                    val currentDelay = scheduler.delaySeconds.toInt()
                    // Backoff: known steps double, 960 stays, anything else restarts at 30 seconds
                    val nextDelay: Long
                    // Traced through: 30 gives 60, then 120, 240, 480 and 960, and 960 stays 960.
                    // Values such as 0 or 45 reset to 30.
                    if (currentDelay != 30 && currentDelay != 60 && currentDelay != 120 && currentDelay != 240 && currentDelay != 480) {
                        nextDelay = if (currentDelay != 960) 30L else 960L
                    } else {
                        val delay = scheduler.delaySeconds
                        nextDelay = delay + delay
                    }
                    scheduler.delaySeconds = nextDelay
                    val currentTimeMillis = System.currentTimeMillis()
                    // The next refresh time is now plus the delay in milliseconds. For example, a
                    // delay of 60 schedules it 60,000 ms from the current clock.
                    scheduler.nextRefreshMillis = scheduler.delaySeconds * 1000L + currentTimeMillis
                    logger.log("Scheduling refresh for " + scheduler.nextRefreshMillis)
                    // The refresh runnable is posted on the scheduler's handler with the same
                    // delay that was used for nextRefreshMillis, so the two stay in step.
                    scheduler.handler.postDelayed(scheduler.refreshRunnable, scheduler.delaySeconds * 1000L)
                }
            }
        }
    }
}
