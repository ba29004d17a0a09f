/*
 * Routes many unrelated click events through one View.OnClickListener: the integer actionId
 * chooses a branch in onClick, and that branch casts host and extra to the types it expects. It
 * then forwards the click to the right place, which may be a lambda, a view holder's listener, a
 * presenter, a dialog or an activity. Nothing is cached or changed on the listener itself, because
 * actionId, host and extra are fixed when it is built. The caller must pair each actionId with a
 * host and an extra of the matching types, or the cast fails with a ClassCastException when the
 * view is tapped. The file-level suppression lets the code reach members whose declared visibility
 * would otherwise block access.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import io.vallazo.R
import io.vallazo.commons.IntentVariables
import io.vallazo.data.log.analytics.events.HomeEvents
import io.vallazo.data.model.CategoryListModel
import io.vallazo.data.model.CollectionsListModel
import io.vallazo.data.model.ContactUsCategoryModel
import io.vallazo.data.model.CountryCodeModel
import io.vallazo.data.model.CreatorListModel
import io.vallazo.data.model.HomePageBannersModel
import io.vallazo.data.model.RewardsModel
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.dashboard.home.HomeV2Fragment
import io.vallazo.ui.dashboard.home.itemBinder.HomeCategoryCardBinder
import io.vallazo.ui.dashboard.home.itemBinder.HomeCreatorCardBinder
import io.vallazo.ui.gamification.contest.ContestAdapterData
import io.vallazo.ui.gamification.contest.ContestCardViewHolder
import io.vallazo.ui.gamification.contest.ContestQuizCardData
import io.vallazo.ui.gamification.contest.ContestQuizCardViewHolder
import io.vallazo.ui.gamification.data.MatchLeaderboardResponseModel
import io.vallazo.ui.gamification.private_contest.editParticipants.EditParticipantsViewModel
import io.vallazo.ui.gamification.private_contest.editParticipants.RemoveParticipantsFragment
import io.vallazo.ui.item.buy.BuyWebView
import io.vallazo.ui.item.preview.RequestBulkBuyDialogFragment
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.data.Rewards
import io.vallazo.ui.item.preview.itembinder.DgAddBenefitItemBinder
import io.vallazo.ui.item.preview.itembinder.ItemPreviewBuyerDetailBinder
import io.vallazo.ui.item.preview.itembinder.ProfileCardBinder
import io.vallazo.ui.item.preview.itembinder.SaleDetailBinder
import io.vallazo.ui.item.preview.ui.seller.DigitalGoodsActionHandler
import io.vallazo.ui.login.LoginWithMobileScreen
import io.vallazo.ui.user.preview.publicProfile.PublicProfileActivity

// Shared click listener; actionId selects which click handler runs for host and extra.
class SwitchClickListener(
    val actionId: Int,
    val host: Any?,
    val extra: Any?
) : View.OnClickListener{
    /**
     * Casts run on every click, not at construction, so a wrong pairing only shows up when the
     * view is tapped.
     */
    override fun onClick(view: View) {
        // Any actionId outside 0 to 28, including negative values, falls through to the else
        // branch and is handled as an ItemPreviewDelegate.
        when(actionId) {
            // The wrapped listener runs first, and dispatchDismiss(1) only runs if it returns
            // normally.
            0 -> with(host as Snackbar) {
                val listener = extra as View.OnClickListener
                listener.onClick(view)
                dispatchDismiss(1)
            }
            // The lambda gets only item.value, not the whole CardItem, which is why it is typed to
            // accept Any?.
            1 -> with(host as (Any?) -> Unit) {
                val item = extra as CardItem
                this(item.value)
            }
            // Branches 2, 3 and 4 pass the extra to the host lambda unchanged; only the expected
            // parameter type differs.
            2 -> with(host as (GenerateWithAiItem) -> Unit) {
                val generateWithAiItem = extra as GenerateWithAiItem
                this(generateWithAiItem)
            }
            3 -> with(host as (MoreOptionsItem) -> Unit) {
                val moreOptionsItem = extra as MoreOptionsItem
                this(moreOptionsItem)
            }
            4 -> with(host as (BottomSheetOptionData) -> Unit) {
                val bottomSheetOptionData = extra as BottomSheetOptionData
                this(bottomSheetOptionData)
            }
            5 -> with(host as ImagePreviewDialogFragment) {
                val mediaPath = extra as String
                // The observer gets the dialog itself, the media path and a map whose "source"
                // entry is null when the dialog has no arguments or no such key.
                resultObserver.onResult(this, mediaPath, mapOf(Pair("source", arguments?.getString("source"))))
            }
            6 -> with(host as ItemClickHolder) {
                val itemClickData = extra as ItemClickData
                // -1 fills the id argument, and the item's title travels as the third argument;
                // adapterPosition is read at click time, so it reflects the holder's current
                // binding.
                clickListener.onItemClick(adapterPosition, -1, itemClickData.title)
            }
            7 -> with(host as CollectionViewHolder2) {
                val model = extra as CollectionsListModel
                clickListener.onItemClick(adapterPosition, model.id)
            }
            8 -> with(host as ItemViewHolder2) {
                val model = extra as CategoryListModel
                onItemClickListener.onItemClick(adapterPosition, model.id, model.name)
            }
            9 -> with(host as CreatorViewHolder) {
                val model = extra as CreatorListModel
                val clickCallback = clickListener
                val adapterPosition = adapterPosition
                val id = model.id
                val display_pic_url = model.display_pic_url
                // A null or blank picture URL becomes "", so the callback never gets null here;
                // for example, "   " is sent as "".
                clickCallback.onItemSelected(adapterPosition, id, if (display_pic_url != null && !StringUtils.isBlank(display_pic_url)) model.display_pic_url else "")
            }
            10 -> with(host as ScreenViewDialog) {
                // The extra is used only as the Context for opening the Play Store, after the
                // dialog has been dismissed.
                val context = extra as DashboardScreenActivity
                dismiss()
                ViewUtils.openPlayStore(context)
            }
            11 -> with(host as HomePageBannerHolder) {
                val banners = extra as HomePageBannersModel.Banners
                // The banner's deeplink is passed in the string argument, with -1 in the id
                // argument.
                clickListener.onItemSelected(adapterPosition, -1, banners.deeplink)
            }
            12 -> with(host as HomeCategoryCardBinder) {
                val rootItem = extra as HomeWidgetRootItem
                val categoryActionHandler = categoryActionHandler
                val title = rootItem.title
                // The action handler must be a HomeWidgetCategoryPresenterImpl, since its fragment
                // is needed both to open the list and to log the event.
                val presenterImpl = categoryActionHandler as HomeWidgetCategoryPresenterImpl
                val filter = rootItem.filter
                val type = IntentVariables.HomeWidgetType.Category
                val widgetType = type.widgetType
                val homeFragment = presenterImpl.fragment
                // The view-all screen is opened with the item's title, but the analytics entry
                // "widget_title" is filled from rootItem.filter.
                HomeV2Fragment.openViewAll(homeFragment, title, widgetType, "")
                (homeFragment.analyticsLogger as AnalyticsDispatcher).logEvent(HomeEvents.HomeViewAllTapped, mapOf("widget_type" to type.widgetType, "widget_title" to filter, "row_index" to rootItem.rowIndex, "screen_name" to "home_screen"))
            }
            // Same flow as branch 12, but it uses the creator binder, the creator presenter and
            // the Creator widget type.
            13 -> with(host as HomeCreatorCardBinder) {
                val item = extra as CreatorAdapterData
                val creatorActionHandler = creatorActionHandler
                val title = item.title
                val presenterImpl = creatorActionHandler as HomeWidgetCreatorPresenterImpl
                val filter = item.filter
                val type = IntentVariables.HomeWidgetType.Creator
                val widgetType = type.widgetType
                val homeFragment = presenterImpl.fragment
                HomeV2Fragment.openViewAll(homeFragment, title, widgetType, "")
                (homeFragment.analyticsLogger as AnalyticsDispatcher).logEvent(HomeEvents.HomeViewAllTapped, mapOf("widget_type" to type.widgetType, "widget_title" to filter, "row_index" to item.rowIndex, "screen_name" to "home_screen"))
            }
            // Branches 14 and 15 hand the holder, its card data and the clicked view to companion
            // functions that show the prize details.
            14 -> ContestQuizCardViewHolder.showPrizeDetails(
                host as ContestQuizCardViewHolder, extra as ContestQuizCardData, view
            )
            15 -> ContestCardViewHolder.showPrizeDetailsSheet(
                host as ContestCardViewHolder, extra as ContestAdapterData.ContestCardData, view
            )
            // The lambda accepts a nullable model, but extra must be non-null here because the
            // cast on the next line does not allow null.
            16 -> with(host as (MatchLeaderboardResponseModel?) -> Unit) {
                val model = extra as MatchLeaderboardResponseModel
                this(model)
            }
            17 -> with(host as ScreenViewDialog) {
                val fragment = extra as RemoveParticipantsFragment
                dismiss()
                // The dialog is dismissed first; then the fragment's match, contest and
                // participant ids are sent as an Allowed edit.
                val editParticipantsViewModel = fragment.viewModel
                (editParticipantsViewModel as EditParticipantsViewModel).editParticipantsPrivateLeaderboard(fragment.matchId, fragment.contestId, IntentVariables.PrivateLeaderboardEditType.Allowed.editType, fragment.participantIds)
            }
            18 -> with(host as ScreenViewDialog) {
                // Inside this branch, view refers to the BuyWebView activity, which shadows the
                // clicked View parameter.
                val view = extra as BuyWebView
                dismiss()
                // After the error toast, JavaScript is turned off and the bridge named by
                // js_bridge_name is removed, both before finish, so the closing page can no longer
                // run scripts or reach the bridge.
                ViewUtils.showErrorToast(view, view.getString(R.string.buy_transaction_error_title), view.getString(R.string.buy_transaction_error_message, view.itemName))
                (view.binding.webView as WebView).settings.javaScriptEnabled = false
                (view.binding.webView as WebView).removeJavascriptInterface(view.getString(R.string.js_bridge_name))
                // The transition is set just before finish, so the closing screen slides out to
                // the right.
                view.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                view.finish()
            }
            19 -> with(host as CountryCodeViewHolder2) {
                val model = extra as ContactUsCategoryModel
                onItemClickListener.onItemClick(adapterPosition, -1, model.name)
            }
            20 -> with(host as CountryCodeViewHolder) {
                val model = extra as CountryCodeModel
                // The picker holder decides the branch: its type chooses the screen that receives
                // the code, target is that screen, and dialog is the picker that gets dismissed.
                val countryPickerHolder = listener
                val type = countryPickerHolder.type
                val target = countryPickerHolder.target
                val dialog = countryPickerHolder.dialog
                when {
                    // Every non-zero type, for example 1 or -1, treats the target as the login
                    // screen; only 0 takes the bulk-buy branch.
                    type != 0 -> {
                        dialog.dismiss()
                        val screen = target as LoginWithMobileScreen
                        screen.countryCode = model.dialCode
                        val countryCodes = screen.countryCodes
                        // All entries are cleared before model is marked, so if model is in
                        // countryCodes, exactly one entry ends up selected.
                        for (country in countryCodes) {
                            country.isSelected = false
                        }
                        model.isSelected = true
                        (screen.binding.countryCodeField as TextInputEditText).setText("${model.flag} ${model.dialCode}")
                    }
                    else ->  {
                        dialog.dismiss()
                        val fragment = target as RequestBulkBuyDialogFragment
                        val bulkBuyPhoneNumber = model.dialCode
                        // The bulk-buy fragment stores the dial code in selectedDialCode and
                        // updates its list and second input field the same way as the login
                        // branch.
                        fragment.selectedDialCode = bulkBuyPhoneNumber
                        for (country in fragment.countryCodes) {
                            country.isSelected = false
                        }
                        model.isSelected = true
                        fragment.binding.secondInputField.setText("${model.flag} ${model.dialCode}")
                    }
                }
            }
            21 -> with(host as RewardsViewHolder) {
                val rewards = extra as RewardsModel.Data.Rewards
                // A null reward URL is sent as "", and 0 fills the second argument.
                clickListener.onLinkClicked(adapterPosition, 0, rewards.url.orEmpty())
            }
            22 -> with(host as DgAddBenefitItemBinder) {
                val itemData = extra as ItemDataModel
                // Branches 22 to 26 pass the extra straight to an action handler; 23 and 24 first
                // cast primaryDep to the handler type they need.
                actionHandler.onAddItemClicked(itemData)
            }
            23 -> with(host as SellerCardBinderDelegate) {
                val model = extra as ItemV2ResponseModel
                (primaryDep as DigitalGoodsActionHandler).requestSellerAccess(model)
            }
            24 -> with(host as SellerCardBinderDelegate) {
                val binderData = extra as DgNameAndDescCardBinderData
                (primaryDep as SellerActionHandler).onNameAndDescClick(binderData.data)
            }
            25 -> with(host as SaleDetailBinder) {
                val model = extra as ItemV2ResponseModel
                actionHandler.onSaleDetailClick(model)
            }
            26 -> with(host as ItemPreviewBuyerDetailBinder) {
                val context = extra as Context
                // The Context is used only to look up the login title and screen-name strings,
                // with "buy" passed as the source.
                actionHandler.openLogin(context.getString(R.string.login_title_buy), "buy", context.getString(R.string.screenview_item))
            }
            27 -> with(host as ItemAdapterItem) {
                val binder = extra as ProfileCardBinder
                // Only isCreator == true counts, so null or false leads to the public-profile
                // branch.
                if (model.isCreator == true) {
                    val actionHandler = binder.actionHandler
                    val buyerFragment = actionHandler.fragment
                    // The creator's own profile opens DashboardScreenActivity with deeplink
                    // "user", then finishes the current activity; the safe calls skip both steps
                    // when the fragment has no activity.
                    val intent = Intent(buyerFragment.context, DashboardScreenActivity::class.java)
                    intent.putExtra("deeplink", "user")
                    buyerFragment.startActivity(intent)
                    buyerFragment.activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    buyerFragment.activity?.finish()
                } else {
                        // When the creator or its id is null, the click does nothing.
                        val creator = model.creator?.id?.toInt()
                        if (creator != null) {
                            val actionHandler = binder.actionHandler
                            val fragment = actionHandler.fragment
                            // requireContext and requireActivity throw if the fragment is
                            // detached, unlike the safe calls in the branch above.
                            val intent = Intent(fragment.requireContext(), PublicProfileActivity::class.java)
                            intent.putExtra("creator_id", creator)
                            fragment.startActivity(intent)
                            fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                        }
                }
            }
            28 -> with(host as RecommendationCardDelegate) {
                val item = extra as RecommendationCardItemData
                with(actionHandler) {
                    val data = item.item
                    val context = fragment.context
                    // A detached fragment has a null context, so the click is ignored; a null item
                    // id is launched as 0.
                    if (context != null) {
                        ItemHelper.launchItemPreview(context, data.id ?: 0, null, null, 60)
                    }
                }
            }
            else -> with(host as ItemPreviewDelegate) {
                // The handler is optional, so when it is null the click does nothing.
                val rewards = extra as Rewards
                (handler as ((Rewards) -> Unit)?)?.invoke(rewards)
            }
        }
    }
}
