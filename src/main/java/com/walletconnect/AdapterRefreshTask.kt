/*
 * Defers one of a fixed set of UI and storage actions behind a single Runnable. The constructor
 * stores an untyped target and a case number. run casts the target to the type that case expects
 * and performs just that action. Most cases do one of three things: rebind an adapter with
 * notifyDataSetChanged, scroll a collapsible description list to its last item, or resize views
 * from sizes stored in preferences. No state is shared between cases. The caseId given at
 * construction must match the target's real type, or the first cast in run throws
 * ClassCastException.
 */
package com.walletconnect

import android.content.SharedPreferences
import android.text.Html
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.creation.ui.ai_dialog.AiPromptInputFragment
import io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarPromptInputFragment
import io.vallazo.ui.collection.preview.CollectionPreviewScreen
import io.vallazo.ui.collection.update.UpdateCollectionScreen
import io.vallazo.ui.creator.CreatorCollectedFragment
import io.vallazo.ui.creator.CreatorCreatedFragment
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.dashboard.home.HomeFragment
import io.vallazo.ui.gamification.base.BaseVnessWebViewFragment
import io.vallazo.ui.gamification.contest.ContestTabFragment
import io.vallazo.ui.gamification.team_creation.TeamPlayerSelectionFragment
import io.vallazo.ui.item.create.CreateItemScreen
import io.vallazo.ui.item.edit.EditItemScreen
import io.vallazo.ui.item.preview.ReportDgDialogFragment
import io.vallazo.ui.item.preview.UnlockablesWebViewFragment
import io.vallazo.ui.item.sale.ListForSaleScreen
import io.vallazo.ui.search.SearchCollectionFragment
import io.vallazo.ui.search.SearchCreatorFragment
import io.vallazo.ui.search.SearchItemsFragment
import io.vallazo.ui.transactions.EarningTransactionActivity
import io.vallazo.ui.transactions.PurchaseActivity
import io.vallazo.ui.user.edit.EditBasicInfoFragment
import io.vallazo.ui.user.edit.EditUserProfileScreen
import io.vallazo.ui.user.preview.UserProfileCollectedFragment
import io.vallazo.ui.user.preview.UserProfileCreatedFragment
import io.vallazo.ui.user.preview.UserProfileFavoritedFragment
import java.util.ArrayDeque

// Runs one of several deferred UI actions on target, chosen by caseId.
class AdapterRefreshTask(
    @JvmField val target: Any,
    @JvmField val caseId: Int
) : Runnable {
    /**
     * Every branch casts target before doing anything else, so a mismatched caseId and target fail
     * at that cast and cause no side effect.
     */
    override fun run() {
        when (caseId) {
            0 -> {
                val queue = target as PreferenceQueue
                // The deque's lock is held for the whole join and write, so other code that
                // synchronizes on the same deque cannot change it between reading the items and
                // saving them.
                synchronized(queue.items as ArrayDeque<*>) {
                    val editor = (queue.preferences as SharedPreferences).edit()
                    val key = queue.key as String
                    val builder = StringBuilder()
                    @Suppress("UNCHECKED_CAST")
                    for (item in queue.items as ArrayDeque<String>) {
                        // Each item is followed by the separator, including the last one: items a
                        // and b with separator "," store "a,b,". An empty deque stores an empty
                        // string under the key.
                        builder.append(item)
                        builder.append(queue.separator as String)
                    }
                    // commit writes synchronously on the calling thread, still inside the lock, so
                    // the saved string matches the items that were read.
                    editor.putString(key, builder.toString()).commit()
                }
            }

            1 -> {
                val task = target as IntentTask
                task.intent.action
                // trySetResult completes the source with a null result. It returns false instead
                // of throwing if the source was already completed.
                task.taskSource.trySetResult(null)
            }

            2 -> {
                val fragment = target as AiPromptInputFragment
                // A missing adapter counts as zero items and gives lastPos -1. smoothScrollToPosition is only called
                // when the list holds at least two items, so a single item is left as is.
                val lastPos = (((fragment.binding.collapsibleAiDescUi as CollapsibleDescBinding).content as RecyclerView)
                    .adapter?.itemCount ?: 0) - 1
                if (lastPos > 0) ((fragment.binding.collapsibleAiDescUi as CollapsibleDescBinding).content as RecyclerView).smoothScrollToPosition(lastPos)
            }

            3 -> {
                val fragment = target as AiAvatarPromptInputFragment
                // Uses the same last-item scroll as case 2, applied to suggestionsUi: five
                // suggestions give lastPos 4 and scroll to the fifth row.
                val lastPos = (((fragment.binding.suggestionsUi as CollapsibleDescBinding).content as RecyclerView).adapter?.itemCount ?: 0) - 1
                if (lastPos > 0) ((fragment.binding.suggestionsUi as CollapsibleDescBinding).content as RecyclerView).smoothScrollToPosition(lastPos)
            }

            // No item range is given, so the adapter rebinds every visible row. The later adapter
            // cases behave the same way.
            4 -> (target as CollectionPreviewScreen).adapter.notifyDataSetChanged()
            5 -> {
                val screen = target as UpdateCollectionScreen
                // Uses the same last-item scroll rule, applied to collapsibleDescUi.
                val lastPos = (((screen.binding.collapsibleDescUi as CollapsibleDescBinding).content as RecyclerView)
                    .adapter?.itemCount ?: 0) - 1
                if (lastPos > 0) ((screen.binding.collapsibleDescUi as CollapsibleDescBinding).content as RecyclerView).smoothScrollToPosition(lastPos)
            }

            6 -> (target as CreatorCollectedFragment).adapter.notifyDataSetChanged()
            7 -> (target as CreatorCreatedFragment).collectionAdapter.notifyDataSetChanged()
            8 -> (target as DashboardScreenActivity).showCoachMarks()
            9 -> {
                val fragment = target as UserOnBoardingPageFragment
                // The cast to LinearLayout.LayoutParams holds only while promptTextViewParent sits
                // inside a LinearLayout. The height comes from the value stored under
                // device_width, and becomes 0 when nothing is stored.
                val params = (fragment.binding.promptTextViewParent as RelativeLayout).layoutParams as LinearLayout.LayoutParams
                params.height = PrefsHelper.mPrefs.getInt("device_width", 0)
                (fragment.binding.promptTextViewParent as RelativeLayout).requestLayout()
            }
            10 -> (target as HomeFragment).creatorAdapter.notifyDataSetChanged()
            11 -> {
                val fragment = target as BaseVnessWebViewFragment
                // The binding must already be inflated, because its WebView is handed to the
                // observer together with the fragment.
                fragment.webviewObserver.attachWebView(fragment.binding.webView, fragment)
            }
            12 -> ContestTabFragment.showCoachMarks(target as ContestTabFragment)
            13 -> TeamPlayerSelectionFragment.showCoachMarks(target as TeamPlayerSelectionFragment)
            14 -> {
                val screen = target as CreateItemScreen
                // Uses the same last-item scroll rule, applied to descUi of the create screen.
                val lastPos = (((screen.binding.descUi as CollapsibleDescBinding).content as RecyclerView)
                    .adapter?.itemCount ?: 0) - 1
                if (lastPos > 0) ((screen.binding.descUi as CollapsibleDescBinding).content as RecyclerView).smoothScrollToPosition(lastPos)
            }

            15 -> {
                val screen = target as EditItemScreen
                // Uses the same last-item scroll rule, applied to descUi of the edit screen.
                val lastPos = (((screen.binding.descUi as CollapsibleDescBinding).content as RecyclerView)
                    .adapter?.itemCount ?: 0) - 1
                if (lastPos > 0) ((screen.binding.descUi as CollapsibleDescBinding).content as RecyclerView).smoothScrollToPosition(lastPos)
            }

            16 -> {
                val fragment = target as ReportDgDialogFragment
                // This is one fifth of the stored device_height: 2000 gives 400. A missing value
                // gives 0, which collapses the image area.
                val statusBarHeight = PrefsHelper.mPrefs.getInt("device_height", 0) / 5
                val containerParams =
                    (fragment.binding.imageContainer as RelativeLayout).layoutParams as ConstraintLayout.LayoutParams
                containerParams.height = statusBarHeight
                (fragment.binding.imageContainer as RelativeLayout).layoutParams = containerParams
                (fragment.binding.imageContainer as RelativeLayout).requestLayout()
                val cardParams =
                    (fragment.binding.cvItemImage as MaterialCardView).layoutParams as RelativeLayout.LayoutParams
                // Width and height both take the value used for the container height, so the card
                // is square and as tall as its container.
                cardParams.height = statusBarHeight
                cardParams.width = statusBarHeight
                (fragment.binding.cvItemImage as MaterialCardView).requestLayout()
                val context = fragment.requireContext()
                val imageView = fragment.binding.ivItemImage as ImageView
                // Both URLs are built from the same item_image argument through different AppUtils
                // helpers, with identical query parameters appended. The bg part is the card
                // background colour in hex with its first two digits, the alpha byte, dropped:
                // ff1a1a1a becomes 1a1a1a.
                val imageUrl = StringBuilder().append(
                    AppUtils.getMediaUrl(fragment.requireArguments().getString("item_image"), false)
                )
                    .append("?tr=w-160,h-160,bg-")
                    .append(
                        Integer.toHexString(
                            ContextCompat.getColor(
                                fragment.requireContext(),
                                R.color.cardBackground
                            )
                        ).substring(2)
                    )
                    .append(",cm-pad_resize,f-webp")
                    .toString()
                val previewUrl = StringBuilder().append(
                    AppUtils.toAssetUrl(fragment.requireArguments().getString("item_image"))
                )
                    .append("?tr=w-160,h-160,bg-")
                    .append(
                        Integer.toHexString(
                            ContextCompat.getColor(
                                fragment.requireContext(),
                                R.color.cardBackground
                            )
                        ).substring(2)
                    )
                    .append(",cm-pad_resize,f-webp")
                    .toString()
                // Fails fast when the logger has not been injected yet
                fragment.analyticsLogger
                ImageLoader.loadImageWithHighlight(
                    context,
                    imageView,
                    imageUrl,
                    previewUrl,
                    ImageLoader.fitCenterCacheAllOptions,
                    R.drawable.ic_placeholder_square
                )
                // requireArguments throws IllegalStateException when the fragment has no
                // arguments. getString returns null for a missing key, which leaves the name
                // empty.
                fragment.binding.tvItemName.text = fragment.requireArguments().getString("item_name")
                fragment.binding.tvCreatorName.text = Html.fromHtml(
                    fragment.getString(
                        R.string.collection_by_underline,
                        fragment.requireArguments().getString("creatorName")
                    )
                )
                // A missing creator_id gives 0, and that 0 is still passed to the click listener.
                val creatorId = fragment.requireArguments().getInt("creator_id", 0)
                fragment.binding.tvCreatorName.setOnClickListener(DispatchClickListener(creatorId, fragment))
            }

            17 -> UnlockablesWebViewFragment.dispatchToken(target as UnlockablesWebViewFragment)

            18 -> {
                val binding = target as MatchFormatBinding
                try {
                    // Any exception from switching the pager to its second page is caught and
                    // ignored, so this case never throws.
                    binding.matchFormatViewPager.currentItem = 1
                } catch (e: Exception) {
                }
            }

            19 -> (target as ListForSaleScreen).updatePriceHints()
            20 -> (target as SearchCollectionFragment).collectionsAdapter.notifyDataSetChanged()
            21 -> (target as SearchCreatorFragment).adapter.notifyDataSetChanged()
            22 -> (target as SearchItemsFragment).itemsAdapter.notifyDataSetChanged()
            23 -> (target as EarningTransactionActivity).adapter.notifyDataSetChanged()
            24 -> (target as PurchaseActivity).adapter.notifyDataSetChanged()
            25 -> {
                val fragment = target as EditBasicInfoFragment
                val lastPos = (((fragment.binding.descUi as CollapsibleDescBinding).content as RecyclerView)
                    .adapter?.itemCount ?: 0) - 1
                if (lastPos > 0) ((fragment.binding.descUi as CollapsibleDescBinding).content as RecyclerView).smoothScrollToPosition(lastPos)
            }

            26 -> {
                val screen = target as EditUserProfileScreen
                // The second tab is selected only when the boolean extra "position" is true.
                // getTabAt returns null when there are fewer than two tabs, and the safe call then
                // skips the selection.
                if (screen.intent.getBooleanExtra("position", false)) {
                    (screen.binding.tabsEditUser as TabLayout).getTabAt(1)?.select()
                }
            }

            27 -> (target as UserProfileCollectedFragment).adapter.notifyDataSetChanged()
            // Any caseId outside 0 to 28, negatives included, reaches the else branch and is
            // treated as a UserProfileFavoritedFragment.
            28 -> (target as UserProfileCreatedFragment).collectionAdapter.notifyDataSetChanged()
            else -> (target as UserProfileFavoritedFragment).adapter.notifyDataSetChanged()
        }
    }
}
