/*
 * Turns one View.OnClickListener into a dispatcher: an integer kind picks a branch, and that
 * branch casts the untyped target and payload to the screen, view holder or model it needs. Most
 * branches forward a row click to an adapter listener, open a screen or zoom dialog, or close a
 * dialog. Kind 2 is the largest: it logs list-for-sale analytics, clears and re-runs form
 * validation, and creates the listing only when every check passes. Kinds 13 and 15 form a pair:
 * 13 builds the beneficiary picker dialog and its WalletPickerHandler, and a row click in that
 * list (kind 15) uses the handler to close the dialog and return the choice.
 */
package com.walletconnect

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import io.vallazo.R
import io.vallazo.commons.IntentVariables.ProfileWidgetType
import io.vallazo.data.log.analytics.events.HomeEvents
import io.vallazo.data.log.analytics.events.ListSaleEvents
import io.vallazo.data.log.analytics.events.SearchEvents
import io.vallazo.data.model.CreatorListModel
import io.vallazo.data.model.CreatorSearchListModel
import io.vallazo.data.model.EarningTransactionListModel
import io.vallazo.data.model.InitiateBeneficiaryResponseModel
import io.vallazo.data.model.ListSaleInitModel
import io.vallazo.data.model.SpendTransactionListModel
import io.vallazo.data.model.UserModel
import io.vallazo.data.model.UserSocialLinkListModel
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.dashboard.home.ViewAllActivity
import io.vallazo.ui.dashboard.home.ViewAllFragment
import io.vallazo.ui.dashboard.more.WebViewScreen
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered
import io.vallazo.ui.item.preview.ui.nft_pass.NftPassFragment
import io.vallazo.ui.item.preview.ui.seller.ItemPreviewV2SellerFragment
import io.vallazo.ui.item.sale.ListForSaleScreen
import io.vallazo.ui.item.sale.ListSuccessfullyScreen
import io.vallazo.ui.notification.NotificationCentreActivity
import io.vallazo.ui.transactions.EarningTransactionDetailScreen
import io.vallazo.ui.transactions.withdraw.SendToWalletFragment
import io.vallazo.ui.user.preview.privateProfile.PrivateProfileFragment
import io.vallazo.ui.user.preview.publicProfile.PublicProfileActivity
import io.vallazo.ui.user.preview.publicProfile.PublicProfileFragment
import io.vallazo.ui.user.preview.publicProfile.itemBinder.CollectionCardBinder
import java.math.BigDecimal
import org.json.JSONObject

/**
 * Whoever builds an instance must pair kind with the matching target and payload types; a mismatch
 * only surfaces as a ClassCastException when the view is clicked. Any kind outside 0 to 20 falls
 * through to the collection-card branch.
 */
class ClickDispatcher(val kind: Int, val target: Any, val payload: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        // Every branch reads its inputs at click time, so it sees the current state of the screen
        // or row, not the state when the listener was attached.
        when (kind) {
            0 -> {
                // The login prompt is for buying: it gets the "buy" action, the item screen-view
                // name and the fragment itself. If the fragment has no callback, the click does
                // nothing.
                val s = target as NftPassFragment
                val v = payload as Context
                val cb = s.callback
                cb?.showLoginForNftPass(
                    v.getString(R.string.login_title_buy),
                    "buy",
                    v.getString(R.string.screenview_item),
                    s
                )
            }
            1 -> {
                val item = target as ItemPreviewV2SellerScreenViewState
                val s = payload as ItemPreviewV2SellerFragment
                // model is force-unwrapped, so sharing needs the view state to hold a model by the
                // time the button can be clicked.
                ItemHelper.shareItem(s.activity, item.model!!, s.analyticsLogger)
            }
            2 -> {
                val parent = target as ListForSaleScreen
                val itemModel = payload as ListSaleInitModel
                // Only the analytics step is inside the try. An empty saleable_items list or a
                // JSON conversion error is printed, and validation below still runs.
                try {
                    // Three shapes are logged: sale of an item, sale of a collection, and airdrop
                    // of an item. An airdrop of a collection logs no event here.
                    if (!parent.isAirdrop) {
                        if (!parent.isCollection) {
                            // linkedMapOf keeps the keys in insertion order. Gson turns the map
                            // into JSON, JSONObject parses it back, and jsonToMap converts it
                            // again for the logger. Entries that are null may be dropped along the
                            // way, because Gson omits nulls by default. Only the first saleable
                            // item's id and name are sent, even when more items are listed.
                            val params = linkedMapOf<String, Any?>().apply {
                                put("item_id", itemModel.saleable_items[0].id)
                                put("item_name", itemModel.saleable_items[0].name)
                                put("collection_id", itemModel.collection.id)
                                put("collection_name", itemModel.collection.name)
                                put("item_list_price", ViewUtils.getTrimmedText(parent.binding.tietUnitPrice))
                                put("item_list_price_currency", parent.selectedCurrency.name)
                                put("count_of_items_being_listed", itemModel.saleable_items.size)
                                put("sale_start_date", ViewUtils.getTrimmedText(parent.binding.tietSaleStarts))
                                put("sale_end_date", ViewUtils.getTrimmedText(parent.binding.tietSaleEnds))
                                put("item_platform_fees_percent", itemModel.service_fee)
                                put("creator_id", itemModel.collection.creator_id)
                            }
                            // The JSON is kept on the screen as itemAnalyticsJSON as well as being
                            // logged, so the screen holds the payload of the last tap.
                            parent.itemAnalyticsJSON =
                                JSONObject(Gson().toJson(params))
                            parent.analyticsLogger.logEvent(ListSaleEvents.ListCompleteItemListingCTATapped, parent.itemAnalyticsJSON.jsonToMap())
                        } else { //Collection
                            val params = linkedMapOf<String, Any?>().apply {
                                put("collection_id", itemModel.collection.id)
                                put("collection_name", itemModel.collection.name)
                                put("item_list_price", ViewUtils.getTrimmedText(parent.binding.tietUnitPrice))
                                put("item_list_price_currency", parent.selectedCurrency.name)
                                put("count_of_items_being_listed", itemModel.saleable_items.size)
                                put("sale_start_date", ViewUtils.getTrimmedText(parent.binding.tietSaleStarts))
                                put("sale_end_date", ViewUtils.getTrimmedText(parent.binding.tietSaleEnds))
                                put("item_platform_fees_percent", itemModel.service_fee)
                                put("creator_id", itemModel.collection.creator_id)
                            }
                            // Collection listings are stored in a separate field,
                            // collectionAnalyticsJSON, so a collection tap never overwrites the
                            // item payload.
                            parent.collectionAnalyticsJSON =
                                JSONObject(Gson().toJson(params))
                            parent.analyticsLogger.logEvent(ListSaleEvents.ListCompleteCollectionListingCTATapped, parent.collectionAnalyticsJSON.jsonToMap())
                        }
                    } else {
                        if (!parent.isCollection) { //Item
                            val params = linkedMapOf<String, Any?>().apply {
                                put("item_id", itemModel.saleable_items[0].id)
                                put("item_name", itemModel.saleable_items[0].name)
                                put("collection_id", itemModel.collection.id)
                                put("collection_name", itemModel.collection.name)
                                put("count_of_items_being_listed", itemModel.saleable_items.size)
                                put("item_airdrop_start_date", ViewUtils.getTrimmedText(parent.binding.tietSaleStarts))
                                put("item_airdrop_end_date", ViewUtils.getTrimmedText(parent.binding.tietSaleEnds))
                                put("creator_id", itemModel.collection.creator_id)
                                // isProtected decides whether the airdrop type is reported as
                                // "private" or "public".
                                put("item_airdrop_type", if (parent.isProtected) "private" else "public")
                            }

                            parent.itemAnalyticsJSON =
                                JSONObject(Gson().toJson(params))
                            // The airdrop payload has no price, currency or fee keys. The dates
                            // use the airdrop key names, though they are read from the same start
                            // and end fields as a sale.
                            parent.analyticsLogger.logEvent(ListSaleEvents.ListAirdropConfirmCTATapped, parent.itemAnalyticsJSON.jsonToMap())
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // All field errors are cleared first, so after this tap at most one field shows an
                // error, from the first failing check below.
                parent.binding.tilUnitPrice.error = null
                parent.binding.tilSaleStarts.error = null
                parent.binding.tilQuantity.error = null
                parent.binding.tilSaleEnds.error = null
                parent.binding.tilCurrency.error = null
                parent.binding.tilAirdropType.error = null

                // The checks run in this order and stop at the first failure. The price is
                // required only for sales, and a selected custom price counts as a price even when
                // the field is blank; text that is not a number gets the same error.
                if (
                    !parent.isAirdrop &&
                    ViewUtils.getTrimmedText(parent.binding.tietUnitPrice).isBlank() &&
                    !parent.customPriceSelected ||
                    !parent.isAirdrop && ViewUtils.getTrimmedText(parent.binding.tietUnitPrice).isNotBlank() &&
                    ViewUtils.getTrimmedText(parent.binding.tietUnitPrice).toFloatOrNull() == null
                ) {
                    // This check guarantees something for the later price checks: once a non-blank
                    // price passes it, the text parses as a number. Because of that, the toFloat
                    // calls below cannot throw on the price field.
                    parent.binding.tilUnitPrice.error = parent.getString(R.string.validation_list_for_sale_unit_price)
                } else if (!parent.isAirdrop && ViewUtils.getTrimmedText(parent.binding.tietCurrency).isBlank()) {
                    // A currency is required only for sales. Airdrops skip this check and every
                    // price check.
                    parent.binding.tilCurrency.error =
                        parent.getString(R.string.validation_list_for_sale_currency)
                } else if (!parent.isAirdrop && parent.selectedCurrency.is_crypto && ViewUtils.getTrimmedText(parent.binding.tietUnitPrice).isNotBlank() && ViewUtils.getTrimmedText(parent.binding.tietUnitPrice)
                        .toFloat() * BigDecimal(parent.fiatCurrency.usd_rate).toFloat() > PrefsHelper.mPrefs.getFloat(
                        "maximum_sale_price_usd", 100f
                    )
                ) {
                    // For a crypto currency the price is converted to USD by multiplying by
                    // fiatCurrency.usd_rate, then compared with the maximum_sale_price_usd
                    // preference, which defaults to 100. Example: 0.05 at a rate of 2500 is 125,
                    // which is over 100, so the error shows the limit back in the currency as 100
                    // / 2500 = 0.04.
                    parent.binding.tilUnitPrice.error = parent.getString(
                        R.string.validation_list_for_sale_unit_price_max, parent.formatPrice(
                            PrefsHelper.mPrefs.getFloat("maximum_sale_price_usd", 100f)
                                .toDouble() / BigDecimal(
                                parent.fiatCurrency.usd_rate
                            ).toFloat(), parent.selectedCurrency.symbol
                        )
                    )
                } else if (!parent.isAirdrop && ViewUtils.getTrimmedText(parent.binding.tietUnitPrice).isNotBlank() &&
                    !parent.selectedCurrency.is_crypto && ViewUtils.getTrimmedText(parent.binding.tietUnitPrice)
                        .toFloat() > PrefsHelper.mPrefs.getFloat("maximum_sale_price_usd", 100f)
                ) {
                    // For a non-crypto currency the entered number is compared with the USD limit
                    // directly, with no conversion. With the default limit, 150 fails and 100
                    // passes, because the comparison is strictly greater-than.
                    parent.binding.tilUnitPrice.error =
                        parent.getString(
                            R.string.validation_list_for_sale_unit_price_max, parent.formatPrice(
                                PrefsHelper.mPrefs.getFloat("maximum_sale_price_usd", 100f)
                                    .toDouble(), parent.selectedCurrency.symbol
                            )
                        )
                } else if (!parent.isAirdrop && parent.selectedCurrency.is_crypto && ViewUtils.getTrimmedText(parent.binding.tietUnitPrice).isNotBlank() && ViewUtils.getTrimmedText(parent.binding.tietUnitPrice)
                        .toFloat() * BigDecimal(parent.fiatCurrency.usd_rate).toFloat() < PrefsHelper.mPrefs.getFloat(
                        "minimum_sale_price_usd", 5f
                    )
                ) {
                    // The crypto minimum works the same way, using minimum_sale_price_usd with a
                    // default of 5. Example: 0.001 at a rate of 2500 is 2.5, which is under 5, so
                    // the message shows 5 / 2500 = 0.002 in the selected currency.
                    parent.binding.tilUnitPrice.error = parent.getString(
                        R.string.validation_list_for_sale_unit_price_min, parent.formatPrice(
                            PrefsHelper.mPrefs.getFloat("minimum_sale_price_usd", 5f)
                                .toDouble() / BigDecimal(
                                parent.fiatCurrency.usd_rate
                            ).toDouble(), parent.selectedCurrency.symbol
                        )
                    )
                } else if (!parent.isAirdrop && ViewUtils.getTrimmedText(parent.binding.tietUnitPrice).isNotBlank() &&
                    !parent.selectedCurrency.is_crypto && ViewUtils.getTrimmedText(parent.binding.tietUnitPrice)
                        .toFloat() < PrefsHelper.mPrefs.getFloat("minimum_sale_price_usd", 5f)
                ) {
                    // Non-crypto minimum example: a price of 3 is under the default 5 and fails,
                    // and exactly 5 passes. A blank price accepted as a custom price skips all
                    // four range checks, because each one requires non-blank text.
                    parent.binding.tilUnitPrice.error = parent.getString(
                        R.string.validation_list_for_sale_unit_price_min, parent.formatPrice(
                            PrefsHelper.mPrefs.getFloat("minimum_sale_price_usd", 5f).toDouble(),
                            parent.selectedCurrency.symbol
                        )
                    )
                } else if (ViewUtils.getTrimmedText(parent.binding.tietQuantity)
                        .isBlank() || (ViewUtils.getTrimmedText(parent.binding.tietQuantity)
                        .toInt() == 0)
                ) {
                    // From here on the checks apply to both sales and airdrops. An empty quantity
                    // and a quantity of 0 get the same error.
                    parent.binding.tilQuantity.error = parent.getString(R.string.validation_create_item_quantity)
                } else if (ViewUtils.getTrimmedText(parent.binding.tietQuantity)
                        .toInt() > parent.maxQuantity
                ) {
                    // Only a quantity above maxQuantity is rejected. With a maxQuantity of 10, a
                    // quantity of 10 passes and 11 fails, and the message includes the limit.
                    parent.binding.tilQuantity.error = parent.getString(
                        R.string.validation_create_item_quantity_max,
                        parent.maxQuantity
                    )
                } else if (ViewUtils.getTrimmedText(parent.binding.tietSaleStarts).isBlank()) {
                    // Both dates must be filled before they are compared, since parseDateToEpoch
                    // force-unwraps its parse result.
                    parent.binding.tilSaleStarts.error =
                        parent.getString(R.string.validation_list_for_sale_start_date)
                } else if (ViewUtils.getTrimmedText(parent.binding.tietSaleEnds).isBlank()) {
                    parent.binding.tilSaleEnds.error =
                        parent.getString(R.string.validation_list_for_sale_end_date)
                } else if (parseDateToEpoch(ViewUtils.getTrimmedText(parent.binding.tietSaleEnds)) < parseDateToEpoch(
                        ViewUtils.getTrimmedText(parent.binding.tietSaleStarts)
                    )
                ) {
                    // An end date before the start date is shown as a toast, not as a field error.
                    // The dates have day resolution and the comparison is strict, so a sale that
                    // starts and ends on the same day passes.
                    parent.showErrorToast(parent.getString(R.string.validation_list_for_sale_date_validation))
                } else if (parent.isAirdrop && ViewUtils.getTrimmedText(parent.binding.tietAirdropType).isBlank()) {
                    // Only airdrops need an airdrop type. This check comes after the date checks,
                    // so a date error hides it.
                    parent.binding.tilAirdropType.error =
                        parent.getString(R.string.validation_list_for_sale_airdrop)
                } else if (SessionPrefs.mPrefs
                        .getString("primary_wallet_type", "")!! == "custodial"
                ) {
                    // The listing is created only when the session's primary wallet type is
                    // "custodial". For any other wallet type the valid form is accepted without
                    // any call and without an error.
                    if (parent.isAirdrop) {
                        parent.createListForGift()
                    } else {
                        parent.createListForSale()
                    }
                }
            }
            3 -> {
                val screen = target as ListSuccessfullyScreen
                val input = payload as String
                // The payload string is handed to the zoom dialog as its image source, with the
                // verified flag off.
                screen.showImageZoomDialog(input, false)
            }
            4 -> {
                val s = target as ListSaleInitModel.SaleableItems
                val ciwvhHolder = payload as SaleableItemViewHolder

                // A saleable item with no asset_rel_url produces no callback. Otherwise the
                // listener gets the row position, the item id and that URL.
                s.asset_rel_url?.let {
                    ciwvhHolder.listener.onLinkClicked(
                        ciwvhHolder.adapterPosition,
                        s.id,
                        it
                    )
                }
            }
            5 -> {
                val screen = target as PriceRangeViewHolder
                val holder = payload as String

                // Price-range rows have no id of their own, so 0 is sent with the payload string
                // as the link.
                screen.listener.onLinkClicked(screen.adapterPosition, 0, holder)
            }
            6 -> {
                val screen = target as BindingViewHolder7
                val currency = payload as ListSaleInitModel.Currency

                // The currency picker closes its dialog and hands the choice to the sale screen
                val screen2 = screen.clickListener as CurrencyPicker
                screen.adapterPosition
                // The dialog is dismissed before the currency is handed to the sale screen through
                // the picker's screen reference.
                screen2.dialog.dismiss()
                screen2.screen.selectCurrency(currency)
            }
            7 -> {
                val centreActivity = target as ScreenViewDialog
                val activity = payload as NotificationCentreActivity

                // After the confirmation dialog closes, every stored notification is deleted
                // through dbNotifications.deleteAll.
                centreActivity.dismiss()
                activity.dbNotifications.deleteAll()
            }
            8 -> {
                val screen = target as NftItemInfo
                val info = payload as NotificationViewHolder

                // The callback fires only when the notification has an image URL. The status comes
                // from the same NftItemInfo.
                screen.imageUrl?.let {
                    info.listener.onItemSelected(
                        info.absoluteAdapterPosition,
                        screen.status,
                        it
                    )
                }
            }
            9 -> {
                val c = target as CreatorSearchViewHolder
                val i = payload as CreatorSearchListModel

                c.absoluteAdapterPosition
                // The search fragment is reached by casting the row's click listener to
                // CreatorSearchFragmentHolder, so the adapter must be given that holder type.
                val s = (c.creatorItemClickListener as CreatorSearchFragmentHolder).fragment
                // The stored user id defaults to 0 when it is missing. Tapping your own result
                // does not open a public profile: inside the dashboard it switches to tab 3, and
                // anywhere else it does nothing.
                val userId = SessionPrefs.mPrefs.getInt("user_id", 0)
                if (userId == i.id) {
                    if (s.requireActivity() is DashboardScreenActivity) {
                        (s.requireActivity() as DashboardScreenActivity).selectTab(3)
                    }
                } else {
                    // Any other creator opens PublicProfileActivity, with their id in the
                    // "creator_id" extra.
                    val intent = Intent(s.requireContext(), PublicProfileActivity::class.java)
                    intent.putExtra("creator_id", i.id)
                    s.startActivity(intent)
                    s.requireActivity()
                        .overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
                // The search result tap is logged in both cases, with the creator id and the
                // localized creator type label.
                s.analyticsLogger.logEvent(
                    SearchEvents.SearchResultTapped,
                    mapOf(
                        "id" to i.id,
                        "type" to s.getString(R.string.search_creator)
                    )
                )
            }
            10 -> {
                val n = target as EarningTransactionDetailScreen
                val bSend = payload as String
                // The payload string is the page address the web view screen reads from its "url"
                // extra.
                val viewIntent = Intent(n.applicationContext, WebViewScreen::class.java)
                viewIntent.putExtra("url", bSend)
                n.startActivity(viewIntent)
                // The slide animation is set right after startActivity, which is when the
                // transition override takes effect.
                n.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            11 -> {
                val adapter = target as CollectionViewHolder3
                val transactions = payload as EarningTransactionListModel
                // Earning rows report their adapter position and the transaction id. Kind 12 does
                // the same for spend rows through CollectionViewHolder.
                adapter.collectionClickListener.onItemClick(
                    adapter.adapterPosition,
                    transactions.id
                )
            }
            12 -> {
                val adapter = target as CollectionViewHolder
                val transactions = payload as SpendTransactionListModel
                adapter.collectionClickListener.onItemClick(
                    adapter.adapterPosition,
                    transactions.id
                )
            }
            13 -> {
                val screen1 = target as SendToWalletFragment
                val beneficiariesList = payload as ArrayList<InitiateBeneficiaryResponseModel.Beneficiary>

                // The picker list lives in a ScreenViewDialog. WalletPickerHandler holds that
                // dialog and this fragment, which lets the row click in kind 15 close the dialog
                // and pass the beneficiary back.
                val dialog = ScreenViewDialog(screen1.requireActivity(), screen1.analyticsLogger)
                // The view returned for rvCategoryList is cast to RecyclerView, so the id given
                // must belong to the list inside the category picker layout.
                val view = PrefsUtils.inflateView(dialog, R.layout.bs_category_picker, R.id.rvCategoryList)
                val rv = view as RecyclerView
                rv.setHasFixedSize(true)
                rv.layoutManager =
                    LinearLayoutManager(screen1.requireContext(), RecyclerView.VERTICAL, false)

                // The handler keeps the dialog and the fragment so that a row click (kind 15) can
                // reach both later.
                val listener = WalletPickerHandler(dialog, screen1)
                rv.adapter =
                    WalletPickerAdapter(beneficiariesList, listener)
                // The dialog is shown only after the adapter is attached, so the list is filled
                // when it appears.
                dialog.show()
            }
            14 -> {
                val screen = target as ScreenViewDialog
                val screen1 = payload as SendToWalletFragment

                // The confirm dialog is dismissed before the transfer starts.
                screen.dismiss()
                screen1.initiateTransferToBeneficiary()
            }
            15 -> {
                val screen = target as ClickableItemViewHolder
                val beneficiaries = payload as InitiateBeneficiaryResponseModel.Beneficiary
                // The wallet picker closes its dialog and hands the choice to the send screen
                val param = screen.onItemClickListener
                screen.adapterPosition
                // This cast works only for rows whose adapter was built in kind 13 with a
                // WalletPickerHandler. The dialog is closed first, then the beneficiary goes to
                // the send screen.
                val listener = param as WalletPickerHandler
                listener.dialog.dismiss()
                listener.fragment.selectBeneficiary(beneficiaries)
            }
            16 -> {
                val msg = target as ItemViewHolder4
                val idSelector = payload as ItemV2ResponseModelFiltered
                // The item id is force-unwrapped, so a filtered item without an id throws when
                // tapped. Kind 19 passes an id the same way through onItemClickListener.
                msg.itemClickListener.onItemSelected(msg.absoluteAdapterPosition, idSelector.id!!)
            }
            17 -> {
                val e = target as HorizontalImageViewHolder
                val link = payload as UserSocialLinkListModel

                var bProfile = e.adapterPosition
                val param = e.createHorizontalImageClickListener
                // Social link rows have no numeric id, so -1 is sent, together with the row
                // position and the link text.
                param.onLinkClicked(bProfile, -1, link.link)
            }
            18 -> {
                // The host activity must implement UserActionHandler. The user's display picture
                // opens in the zoom dialog, with the verified flag off.
                val screen = target as PrivateProfileFragment
                val user = payload as UserModel
                (screen.requireActivity() as UserActionHandler).showImageZoomDialog(user.display_pic_url, isVerified = false)
            }
            19 -> {
                val a = target as ItemViewHolder6
                val parentValue = payload as ItemV2ResponseModelFiltered
                a.onItemClickListener.onItemSelected(a.absoluteAdapterPosition, parentValue.id!!)
            }
            20 -> {
                // This mirrors kind 18 for a creator shown on a public profile, and needs the same
                // UserActionHandler host.
                val fragment = target as PublicProfileFragment
                val model = payload as CreatorListModel
                (fragment.requireActivity() as UserActionHandler).showImageZoomDialog(model.display_pic_url, isVerified = false)
            }
            else -> {
                val binder = target as CollectionCardBinder
                val models = payload as ViewAllItem
                // The binder's action handler must be a PublicProfileFragmentHolder. The fragment
                // it holds supplies the creator id and the analytics logger.
                val callback = binder.actionHandler as PublicProfileFragmentHolder
                val title = models.title
                // The widget type is always the collection type, whatever the card's title or row.
                val widgetType = ProfileWidgetType.Collection.widgetType
                val d = callback.fragment
                val b = d.creatorId
                // Inside the dashboard the view-all list is added as a SearchTabFragment with
                // selectedTab set to 5. Elsewhere ViewAllActivity is started with the same
                // title, widget type, empty filter and creator id.
                if (d.requireActivity() is DashboardScreenActivity) {
                    (d.requireActivity() as DashboardScreenActivity).selectedTab = 5
                    (d.requireActivity() as UserActionHandler).addFragment(ViewAllFragment.newInstance(b, title, widgetType, ""), ViewAllFragment::class.java.simpleName)
                } else {
                    // The activity receives the same values as the dashboard fragment: the title,
                    // the collection widget type, an empty filter and the creator id.
                    val intent = Intent(d.requireActivity(), ViewAllActivity::class.java)
                    intent.putExtra("title", title)
                    intent.putExtra("widgetType", widgetType)
                    intent.putExtra("filter", "")
                    intent.putExtra("creator_id", b)
                    d.startActivity(intent)
                    d.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
                // The view-all tap is logged in both cases, with the card's row index and
                // "public_profile" as the screen name.
                d.analyticsLogger.logEvent(
                    HomeEvents.HomeViewAllTapped,
                    mapOf(
                        "widget_type" to ProfileWidgetType.Collection.widgetType,
                        "widget_title" to title,
                        "row_index" to models.rowIndex,
                        "screen_name" to "public_profile"
                    )
                )
            }
        }
    }
}

/** A sale date as the listing fields show it ("dd MMM yyyy"), in seconds since the epoch. */
fun parseDateToEpoch(date: String): Long =
    java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.US).parse(date)!!.time / 1000
