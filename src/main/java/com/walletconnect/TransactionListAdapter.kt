/*
 * Binds one kind of row, chosen by the constructor's viewType, at every position, casting dataList
 * entries to CollectionsListModel, EarningTransactionListModel or SpendTransactionListModel and
 * each holder to the matching holder class. onCreateViewHolder inflates the layout and builds the
 * holder. onBindViewHolder fills titles, amounts, status text, icons, colors, dates and images,
 * then wires row clicks to collectionClickListener with the position and model id. dataList is
 * shared mutable state: addItems, q, clearItems and r change it without any change notification,
 * while e asks RecyclerView to rebind one row. The itemViewType argument is not consulted; both
 * creation and binding switch on the viewType field.
 */
package com.walletconnect

import android.view.ViewGroup
import android.content.res.ColorStateList
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.commons.IntentVariables.IOTypeState
import io.vallazo.commons.IntentVariables.TransactionState
import io.vallazo.data.model.CollectionsListModel
import io.vallazo.data.model.EarningTransactionListModel
import io.vallazo.data.model.SpendTransactionListModel
import java.time.Duration
import java.util.ArrayList
import java.util.Date

/**
 * Lists collections (viewType 0), earning transactions (viewType 1)
 * or spend transactions (any other viewType).
 */
class TransactionListAdapter(
    val analyticsLogger: AnalyticsLogger,
    val dataList: ArrayList<Any>,
    val collectionClickListener: CollectionClickListener,
    val viewType: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //getter
    override fun getItemCount(): Int {
        // Every branch returns dataList.size, so the count is the list size whatever the viewType.
        return when (viewType) {
            0 -> {
                dataList.size
            }

            1 -> {
                dataList.size
            }

            else -> dataList.size
        }
    }


    //onBindViewHolder
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every entry must be the model class for this viewType and every holder the class built
        // for it; each as-cast throws ClassCastException otherwise.
        when (viewType) {
            0 -> {
                val collectionHolder = holder as CollectionViewHolder2
                val model = dataList[position] as CollectionsListModel
                val binding = collectionHolder.binding
                val context = collectionHolder.context
                binding.titleView.text = model.name.trim()
                // Two URLs share one query suffix: the first from buildImageUrl, the second from
                // toAssetUrl. The suffix embeds the card background color as hex with its first
                // two digits removed; for an opaque ARGB color 0xFF1E2A3B, toHexString gives
                // ff1e2a3b and substring(2) leaves 1e2a3b, the RGB part.
                ImageLoader.loadImageWithHighlight(
                    context,
                    binding.ivCollectionTheme,
                    (StringBuilder().append(AppUtils.buildImageUrl(model.thumbnail_rel_url, false))
                        .append("?tr=w-320,h-320,cm-pad_resize,bg-${Integer.toHexString(ContextCompat.getColor(context, R.color.cardBackground)).substring(2)},f-webp")).toString(),
                    (StringBuilder().append(AppUtils.toAssetUrl(model.thumbnail_rel_url))
                        .append("?tr=w-320,h-320,cm-pad_resize,bg-${Integer.toHexString(ContextCompat.getColor(context, R.color.cardBackground)).substring(2)},f-webp")).toString(),
                    ImageLoader.centerCropCacheAllOptions, R.drawable.ic_placeholder_square
                )
                // The creator's display name fills the collection_by format string.
                binding.creatorView.text =
                    context.getString(R.string.collection_by, model.creator.display_name)
                // The listener receives the position captured at this bind together with the
                // collection id.
                collectionHolder.itemView.setOnClickListener {
                    collectionClickListener.onItemClick(position, model.id)
                }
                // Only visibility 1 shows the visibility icon; every other value hides it.
                val visibility = model.visibility
                if (visibility == 1) {
                    ViewUtils.show(binding.ivCollectionVisibility)
                } else {
                    ViewUtils.hide(binding.ivCollectionVisibility)
                }
            }

            1 -> {
                // Earning rows use the CollectionViewHolder3 built in the viewType 1 branch of
                // onCreateViewHolder.
                val earningHolder = holder as CollectionViewHolder3
                val model = dataList[position] as EarningTransactionListModel
                val binding = earningHolder.binding
                val context = earningHolder.context
                // data binding variable id of the earning item
                binding.addBinding(13, model)
                // Same URL pair as the collection row, but the first URL comes from getMediaUrl,
                // the suffix puts the background before cm-pad_resize, and
                // ic_transaction_withdraw_empty is the last argument.
                ImageLoader.loadImageWithHighlight(
                    context,
                    binding.ivItemImage,
                    (StringBuilder().append(AppUtils.getMediaUrl(model.icon_rel_url, false))
                        .append("?tr=w-160,h-160,bg-${Integer.toHexString(ContextCompat.getColor(context, R.color.cardBackground)).substring(2)},cm-pad_resize,f-webp")).toString(),
                    (StringBuilder().append(AppUtils.toAssetUrl(model.icon_rel_url))
                        .append("?tr=w-160,h-160,bg-${Integer.toHexString(ContextCompat.getColor(context, R.color.cardBackground)).substring(2)},cm-pad_resize,f-webp")).toString(),
                    ImageLoader.centerCropCacheAllOptions,
                    R.drawable.ic_transaction_withdraw_empty
                )

                binding.narrationView.text = model.narration
                // The amount from ViewUtils.formatAmount is always prefixed with a literal dollar
                // sign.
                binding.amountView.text = ("$" + ViewUtils.formatAmount(model.amount))
                // The tag becomes the title; the io_type check below may add a leading icon to it.
                binding.titleView.text = model.tag

                // MARKET gets the sale icon and success color; PLATFORM and BENEFICIARY get the
                // small withdraw icon with the text color left as it is; any other io_type changes
                // neither.
                if (model.io_type == IOTypeState.MARKET.state) {
                    binding.titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_sale, 0, 0, 0)
                    binding.titleView.setTextColor(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.successPrimary
                            )
                        )
                    )
                } else if (model.io_type == IOTypeState.PLATFORM.state || model.io_type == IOTypeState.BENEFICIARY.state) {
                    binding.titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_transaction_withdraw_small, 0, 0, 0)
                }

                // Status bullet with drawable based on model.state
                if (model.state == TransactionState.INITIATE.state || model.state == TransactionState.PROGRESS.state) {
                    // INITIATE and PROGRESS both show the processing text, pending icon and info
                    // color.
                    binding.creatorView.text = context.getString(R.string.transaction_status_processing)
                    binding.creatorView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_buy_pending, 0, 0, 0)
                    binding.creatorView.setTextColor(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.infoPrimary
                            )
                        )
                    )
                } else if (model.state == TransactionState.ROLLBACK.state) {
                    // ROLLBACK is the only state shown as failed.
                    binding.creatorView.text = context.getString(R.string.transaction_status_failed)
                    binding.creatorView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_buy_failed, 0, 0, 0)
                    binding.creatorView.setTextColor(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.errorPrimary
                            )
                        )
                    )
                } else if (model.state == TransactionState.COMMIT.state) {
                    // COMMIT and, in the branch below, any unlisted state render identically as
                    // completed.
                    binding.creatorView.text = context.getString(R.string.transaction_status_completed)
                    binding.creatorView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_buy_success, 0, 0, 0)
                    binding.creatorView.setTextColor(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.successPrimary
                            )
                        )
                    )
                } else {
                    binding.creatorView.text = context.getString(R.string.transaction_status_completed)
                    binding.creatorView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_buy_success, 0, 0, 0)
                    binding.creatorView.setTextColor(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.successPrimary
                            )
                        )
                    )
                }

                // Date and Time

                val currentDate = Date(System.currentTimeMillis())
                // record_time is read as epoch seconds and scaled to milliseconds for Date.
                val modelDate = Date(model.record_time * 1000)
                // Days from now to the record, negative for past records; toDays truncates toward
                // zero, so 30 hours ago gives -1 while 10 hours ago gives 0.
                val daysFromNow = Duration.between(currentDate.toInstant(), modelDate.toInstant()).toDays()
                // Records under 24 hours old, and any with a future time, show the today string
                // instead of a formatted date; this measures elapsed time, not the calendar day.
                val formattedDateOrToday =
                    if (daysFromNow < 0) {
                        ViewUtils.formatTimestamp(model.record_time, "MMMM d, yyyy")
                    } else {
                        context.getString(R.string.transaction_day_today)
                    }
                binding.dateView.text = formattedDateOrToday

                // Earning rows report their position and transaction id.
                earningHolder.itemView.setOnClickListener {
                    collectionClickListener.onItemClick(position, model.id)
                }
            }

            else -> {
                // Spend rows, used for any viewType other than 0 and 1, bind through
                // CollectionViewHolder.
                val spendHolder = holder as CollectionViewHolder
                val model = dataList[position] as SpendTransactionListModel
                val binding = spendHolder.binding
                val context = spendHolder.context
                // data binding variable id of the spend item
                binding.addBinding(25, model)
                // Same URL pair and suffix as the earning row, but the first URL comes from
                // buildImageUrl and ic_placeholder_square is the last argument.
                ImageLoader.loadImageWithHighlight(
                    context,
                    binding.ivItemImage,
                    (StringBuilder().append(AppUtils.buildImageUrl(model.icon_rel_url, false))
                        .append("?tr=w-160,h-160,bg-${Integer.toHexString(ContextCompat.getColor(context, R.color.cardBackground)).substring(2)},cm-pad_resize,f-webp")).toString(),
                    (StringBuilder().append(AppUtils.toAssetUrl(model.icon_rel_url))
                        .append("?tr=w-160,h-160,bg-${Integer.toHexString(ContextCompat.getColor(context, R.color.cardBackground)).substring(2)},cm-pad_resize,f-webp")).toString(),
                    ImageLoader.centerCropCacheAllOptions, R.drawable.ic_placeholder_square
                )
                // A symbol equal to "usd" in any case becomes a dollar sign; any other symbol is
                // prepended verbatim with no space, so "USD" with "12.5" gives "$12.5" and "EUR"
                // gives "EUR12.5".
                binding.amountView.text =
                    (if (model.usd_symbol.lowercase() == "usd") "$" else model.usd_symbol) + model.price_usd
                // The raw type string is the default title; PURCHASE and CLAIM overwrite it with
                // localized text and an icon, and any other type keeps the raw string and its
                // current drawable.
                binding.titleView.text = model.type

                // Status bullet with drawable based on model.type
                when (model.type) {
                    TransactionState.PURCHASE.state -> {
                        binding.titleView.text = context.getString(R.string.transaction_status_purchased)
                        binding.titleView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_status_purchased,
                            0,
                            0,
                            0
                        )

                    }

                    TransactionState.CLAIM.state -> {
                        binding.titleView.text = context.getString(R.string.transaction_status_claim)
                        binding.titleView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_status_claim,
                            0,
                            0,
                            0
                        )
                    }

                }

                // Status strings map to three looks: processing for init, progress, pending and
                // payment_pending; failed for kyc_pending, failed and kyc_failed; completed for
                // complete and for any other value, including unknown ones.
                when (model.status) {

                    "init",
                    "progress",
                    "pending",
                    "payment_pending" -> {
                        binding.creatorView.text =
                            context.getString(R.string.transaction_status_processing)
                        binding.creatorView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_buy_pending,
                            0,
                            0,
                            0
                        )
                        binding.creatorView.setTextColor(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    context,
                                    R.color.infoPrimary
                                )
                            )
                        )
                    }

                    "kyc_pending",
                    "failed",
                    "kyc_failed" -> {
                        // kyc_pending is grouped with the failure statuses, not with the pending
                        // ones.
                        binding.creatorView.text =
                            context.getString(R.string.transaction_status_failed)
                        binding.creatorView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_buy_failed,
                            0,
                            0,
                            0
                        )
                        binding.creatorView.setTextColor(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    context,
                                    R.color.errorPrimary
                                )
                            )
                        )
                    }

                    "complete" -> {
                        binding.creatorView.text =
                            context.getString(R.string.transaction_status_completed)
                        binding.creatorView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_buy_success,
                            0,
                            0,
                            0
                        )
                        binding.creatorView.setTextColor(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    context,
                                    R.color.successPrimary
                                )
                            )
                        )
                    }

                    else -> {
                        binding.creatorView.text =
                            context.getString(R.string.transaction_status_completed)
                        binding.creatorView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_buy_success,
                            0,
                            0,
                            0
                        )
                        binding.creatorView.setTextColor(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    context,
                                    R.color.successPrimary
                                )
                            )
                        )
                    }
                }

                // Date and Time

                val currentDate = Date(System.currentTimeMillis())
                // Same today-or-date rule as the earning row, reading time as epoch seconds.
                val modelDate = Date(model.time * 1000)
                val daysFromNow = Duration.between(currentDate.toInstant(), modelDate.toInstant()).toDays()
                val formattedDateOrToday =
                    if (daysFromNow < 0) {
                        ViewUtils.formatTimestamp(model.time, "MMMM d, yyyy")
                    } else {
                        context.getString(R.string.transaction_day_today)
                    }
                binding.dateView.text = formattedDateOrToday

                // Spend rows report the bind-time position and the spend model id.
                spendHolder.itemView.setOnClickListener {
                    collectionClickListener.onItemClick(position, model.id)
                }
            }
        }
    }


    //onCreateViewHolder
    override fun onCreateViewHolder(
        parent: ViewGroup,
        itemViewType: Int
    ): RecyclerView.ViewHolder {
        // Switches on the viewType field; itemViewType is ignored, so every holder matches the one
        // layout chosen at construction.
        return when (viewType) {
            0 -> {
                // Collection cards inflate CollectionItemBinding3 with attachToParent false, so
                // RecyclerView attaches the view itself.
                val inflater: CollectionItemBinding3 =
                    CollectionItemBinding3.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                val cardRoot = inflater.cardRoot
                val height = cardRoot.layoutParams
                // Card height is half the parent's measured width minus item_height_reduce in
                // pixels: width 1080 with a 40 px dimension gives 540 - 40 = 500. The dimension is
                // truncated to Int before subtracting, and the parent must already be measured.
                height.height =
                    (parent.measuredWidth / 2) - parent.context.resources.getDimension(R.dimen.item_height_reduce)
                        .toInt()
                inflater.cardRoot.layoutParams = height
                // CollectionViewHolder2 takes context before analyticsLogger; the other two
                // holders take them in the opposite order.
                CollectionViewHolder2(
                    inflater,
                    parent.context,
                    analyticsLogger,
                    collectionClickListener
                )
            }

            // Earning rows inflate SpendTransactionItemBinding, the same layout as spend rows, but
            // wrap it in CollectionViewHolder3.
            1 -> {
                val inflater: SpendTransactionItemBinding =
                    SpendTransactionItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                CollectionViewHolder3(
                    inflater,
                    analyticsLogger,
                    parent.context,
                    collectionClickListener
                )
            }

            else -> {
                val inflater: SpendTransactionItemBinding =
                    SpendTransactionItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                // Every viewType other than 0 and 1 builds a CollectionViewHolder for spend rows.
                CollectionViewHolder(
                    inflater,
                    analyticsLogger,
                    parent.context,
                    collectionClickListener
                )
            }
        }
    }

    /**
     * Appends entries in order, keeping duplicates; no notify method is called here.
     */
    fun addItems(list: ArrayList<Any>) {
        dataList.addAll(list)
    }

    /**
     * Empties the shared list without notifying RecyclerView.
     */
    fun clearItems() {
        dataList.clear()
    }

    /** The screens' short name for [addItems]. */
    fun q(list: ArrayList<*>) {
        // Unlike addItems, this accepts a list of any element type and drops null entries before
        // appending, so [a, null, b] adds a and b.
        dataList.addAll(list.filterNotNull())
    }

    /** The screens' short name for [clearItems]. */
    fun r() = clearItems()

    /** The screens' short name for notifyItemChanged: redraws the row at [position]. */
    fun e(position: Int) = notifyItemChanged(position)
}
