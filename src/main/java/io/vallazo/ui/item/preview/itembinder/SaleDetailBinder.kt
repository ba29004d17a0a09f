/*
 * Binds a sale-detail card in a RecyclerView: it inflates the card and collects its child views
 * into a SaleDetailBinding, then fills them from data produced by mapperFun. Prices, quantities, a
 * heading and a sale-end line are shown or hidden depending on who created or owns the item and
 * whether it is a direct sale. Running sales get a countdown lambda registered in countdownTasks,
 * and a shared Timer calls every registered lambda once a second. The map is touched from both the
 * binding thread and the timer thread, so each access is synchronized on it.
 */
package io.vallazo.ui.item.preview.itembinder

import com.walletconnect.SwitchClickListener
import com.walletconnect.BinderHost
import androidx.viewbinding.ViewBinding
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import android.view.LayoutInflater
import com.walletconnect.SaleDetailBinding
import com.walletconnect.ItemHelper.getPriceDisplay
import com.walletconnect.ItemHelper.isCreatedByCurrentUser
import com.walletconnect.ItemHelper.isDirectSale
import com.walletconnect.ItemHelper.isOwnedNotCreated
import com.walletconnect.ItemHelper.isProtectedSale
import androidx.viewbinding.ViewBindings
import com.walletconnect.ViewUtils
import com.walletconnect.DgSaleDetailBinderData
import com.walletconnect.SaleDetailActionHandler

import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.ui.base.PriceLayout

import java.util.Date
import java.util.LinkedHashMap
import java.util.Timer
import com.walletconnect.yb8

/**
 * @param mapperFun A function that takes an item of type [T] and maps it to a [x92] object.
 */
class SaleDetailBinder(
    val actionHandler: SaleDetailActionHandler,
    val mapperFun: (Any) -> DgSaleDetailBinderData?
) : BinderHost<ViewBinding, Any> {
    /**
     * Countdown refreshers keyed by item id. Binding an id again replaces its lambda, and a lambda
     * stays until a recycled view that holds it in its tag is bound again.
     */
    val countdownTasks: LinkedHashMap<Int, () -> Unit> = LinkedHashMap()
    /**
     * One timer for the whole binder. Each bind cancels it and replaces it with a new one.
     */
    var countdownTimer: Timer? = null

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the row itself. Every
     * listed child must exist, or requireView throws and names the missing resource.
     */
    override fun createViewHolder(view: RecyclerView): ViewBinding {
        val root =
            LayoutInflater.from(view.context).inflate(
                R.layout.layout_nft_pass_recyclerview_dg_sale_detail_card,
                view,
                false
            )

        // looks up a required child view and fails with its resource name when it is missing
        fun <V : View> requireView(id: Int): V =
            ViewBindings.findChildViewById(root, id) as V?
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val availableQuantity = requireView<TextView>(R.id.available_quantity)
        val currentPriceHeader = requireView<TextView>(R.id.current_price_header)
        // divider_icon and icon are only checked for presence. They are not passed into the
        // binding.
        requireView<View>(R.id.divider_icon)
        val downloadPasscodes = requireView<TextView>(R.id.download_passcodes)
        requireView<ImageView>(R.id.icon)
        val priceLayout = requireView<LinearLayout>(R.id.price_layout)
        val priceView = requireView<PriceLayout>(R.id.price_view)
        val quantityDivider = requireView<View>(R.id.quantity_bottom_divider)
        val quantityLayout = requireView<LinearLayout>(R.id.quantity_layout)
        val saleDetailHeading = requireView<TextView>(R.id.sale_detail_heading)
        val saleEndDivider = requireView<View>(R.id.sale_end_bottom_divider)
        val saleEndCountdown = requireView<TextView>(R.id.sale_end_countdown)
        val saleEndLayout = requireView<LinearLayout>(R.id.sale_end_layout)
        val totalQuantity = requireView<TextView>(R.id.total_quantity)
        val transactionFeeWarning = requireView<TextView>(R.id.transaction_fee_warning)

        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        return SaleDetailBinding(
            root as LinearLayout,
            availableQuantity,
            currentPriceHeader,
            downloadPasscodes,
            priceLayout,
            priceView,
            quantityDivider,
            quantityLayout,
            saleDetailHeading,
            saleEndDivider,
            saleEndCountdown,
            saleEndLayout,
            totalQuantity,
            transactionFeeWarning
        )
    }

    /**
     * Steps run in this order: remove the view's old countdown, map the item, fill price,
     * visibility, heading and quantities, set the end time or countdown, and last restart the
     * timer.
     */
    override fun bindViewHolder(binding: ViewBinding, item: @UnsafeVariance Any) {
        with(binding as SaleDetailBinding) {
            // drop the countdown this recycled view was showing for its previous item
            timeLeftText.getTag(R.id.sale_end_countdown)?.let { previous ->
                synchronized(countdownTasks) { countdownTasks.values.removeAll { it === previous } }
            }
            // The tag is cleared before any early return below. This way a view whose new item
            // yields no countdown does not point at a lambda that was already removed.
            timeLeftText.setTag(R.id.sale_end_countdown, null)
            // return@with leaves only the with block, so the timer restart after it still runs
            // when mapping fails.
            val binderData = mapperFun(item) ?: return@with
            val data = binderData.data ?: return@with
            val context = root.context

            val saleEndCountdown = timeLeftText

            data.getPriceDisplay(context)?.also {
                priceView.bindPrices(
                    it.priceText,
                    it.discountOrMainPriceText,
                    it.discountLabel,
                    it.isDigitalGood
                )
            }
            // The price row is shown even when getPriceDisplay returns null, and then it keeps
            // whatever prices it showed before.
            ViewUtils.show(priceLayout)

            val createdByCurrentUser = data.isCreatedByCurrentUser()

            val saleEndBottomDividerView = saleEndBottomDivider
            val quantityBottomDividerView = quantityBottomDivider

            // Only the creator sees the sale-end and quantity rows and their dividers.
            if (createdByCurrentUser) {
                ViewUtils.show(saleEndLayout)
                ViewUtils.show(quantityLayout)
                ViewUtils.show(saleEndBottomDividerView)
                ViewUtils.show(quantityBottomDividerView)
            } else {
                ViewUtils.hide(saleEndLayout)
                ViewUtils.hide(quantityLayout)
                ViewUtils.hide(saleEndBottomDividerView)
                ViewUtils.hide(quantityBottomDividerView)
            }

            // Hidden by default so a recycled view does not carry the button over. It is shown
            // again only for a protected direct sale that the user owns but did not create.
            ViewUtils.hide(downloadPasscodes)

            // A numeric id and at least one listing are required. Only the first listing is used.
            val itemId = data.id?.toInt() ?: return@with

            val itemListing = data.itemListing.firstOrNull() ?: return@with

            val isDirectSale = data.isDirectSale()
            if (isDirectSale) {
                ViewUtils.show(priceLayout)
                // A direct sale hides the quantity divider even for the creator.
                ViewUtils.hide(quantityBottomDividerView)

                saleDetailHeading.text =
                    context.getString(R.string.nft_pass_sale_detail_card_gift_details)

                if ( data.isProtectedSale() &&
                        data.isOwnedNotCreated() ) {

                    ViewUtils.show(downloadPasscodes)
                    downloadPasscodes.setOnClickListener(yb8(25, this@SaleDetailBinder, data))
                }
            } else {
                saleDetailHeading.text = context.getString(R.string.nft_pass_sale_detail_card_sale_details)
            }

            // set quantity
            val totalQuantityString = itemListing.quantity?.toString()
            totalQuantity.text = totalQuantityString

            // A missing quantity counts as zero. For example, quantity 10 with 3 sold shows 10
            // total and 7 available.
            val previouslySold = itemListing.soldQuantity?.toInt() ?: 0
            val totalQuantityValue = itemListing.quantity?.toInt() ?: 0
            val availableQuantityValue = totalQuantityValue - previouslySold
            val availableQuantityString = availableQuantityValue.toString()
            availableQuantity.text = availableQuantityString

            // The value is widened to Long before multiplying, so the milliseconds cannot overflow
            // Int. For example, 90 seconds becomes 90,000 ms.
            itemListing.saleOrder?.endTime?.toInt()?.let { endTimeInSeconds ->
                val endTimeInMilliseconds = (endTimeInSeconds.toLong()) * 1000
                val currentTimeInMilliseconds = System.currentTimeMillis()

                // A sale that has ended shows a fixed date and time and registers no lambda, so
                // the timer never updates it.
                if (endTimeInMilliseconds < currentTimeInMilliseconds) {
                    // sale has ended
                    val m = ViewUtils.formatTimestamp(endTimeInMilliseconds, "MMMM d, yyyy")
                    val t = ViewUtils.formatTimestamp(endTimeInMilliseconds, "hh:mm a")

                    val value = context.getString(R.string.item_detail_sale_ends_on_value, m, t)
                    saleEndCountdown.text =
                        Html.fromHtml(
                            value
                        )
                } else {
                    // sale still going on

                    // register the countdown refreshed by the timer
                    val task: () -> Unit = {
                        saleEndCountdown.post {
                            // The timer calls the task on its own thread, so the text change is
                            // posted to the view's thread.
                            saleEndCountdown.text =
                                Html.fromHtml(
                                    AppUtils.formatDuration(
                                        Date(System.currentTimeMillis()),
                                        Date(endTimeInMilliseconds)
                                    )
                                )
                        }
                    }

                    // The same lambda goes in the map and in the view's tag, so the next bind of
                    // this view can find it by identity and remove it.
                    synchronized(countdownTasks) { countdownTasks[itemId] = task }
                    saleEndCountdown.setTag(R.id.sale_end_countdown, task)

                    // The text is set once right away so it appears before the first timer tick.
                    saleEndCountdown.text =
                        Html.fromHtml(
                            AppUtils.formatDuration(
                                Date(System.currentTimeMillis()),
                                Date(endTimeInMilliseconds)
                            )
                        )
                }
            }
        }

        // The timer restarts after every bind with no delay and a 1000 ms period. Any exception
        // while creating or scheduling it is swallowed.
        try {
            // cancel timer in case it exists
            countdownTimer?.cancel()
            countdownTimer = Timer()
            // ticks the registered countdowns every second
            countdownTimer?.scheduleAtFixedRate(
                object : java.util.TimerTask() {
                    // The lock is held while every lambda runs. Each lambda only posts work, so
                    // the timer thread holds the lock only briefly.
                    override fun run() = synchronized(countdownTasks) { countdownTasks.values.forEach { it() } }
                }, 0, 1000
            )
        } catch (e: Exception) {
            // timer failures are ignored
        }
    }
}
