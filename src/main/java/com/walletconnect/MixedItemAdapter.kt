/*
 * Drives a RecyclerView over one of four item lists, choosing inflation, binding, view types and
 * counts by the kind that each public constructor fixes. RecyclerView calls getItemCount, then
 * getItemViewType for each position, then onCreateViewHolder with that type and onBindViewHolder
 * with the new or recycled holder, and each of these branches on kind. The two untyped fields are
 * cast back on every call, so a kind works only with the values its own constructor stored.
 * clearItems and addItems change the stored list in place and notify nothing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import androidx.viewbinding.ViewBindings
import android.view.ViewGroup
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.clevertap.android.sdk.Logger
import com.clevertap.android.sdk.inbox.CTCarouselImageViewHolder
import com.clevertap.android.sdk.inbox.CTCarouselMessageViewHolder
import com.clevertap.android.sdk.inbox.CTIconMessageViewHolder
import com.clevertap.android.sdk.inbox.CTInboxBaseMessageViewHolder
import com.clevertap.android.sdk.inbox.CTSimpleMessageViewHolder
import com.clevertap.android.sdk.inbox.CTInboxListViewFragment
import com.clevertap.android.sdk.inbox.CTInboxMessage
import com.clevertap.android.sdk.inbox.CTInboxMessageType

import io.vallazo.R
import io.vallazo.data.model.CountryCodeModel
import io.vallazo.data.model.UserSocialLinkListModel

import java.util.Objects

/**
 * One adapter for four kinds of lists:
 * 0 - inbox messages, 1 - bottom sheet options, 2 - country codes, 3 - user social links.
 * For kind 1 the option list is held in [listenerOrItems] and the callback in [itemsOrCallback];
 * for the other kinds the listener is held in [listenerOrItems] and the list in [itemsOrCallback].
 */
class MixedItemAdapter private constructor(
    val kind: Int,
    val listenerOrItems: Any?,
    val itemsOrCallback: Any
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Kind 2 starts with its own empty list, so rows appear only after addItems and a notify call
     * from the caller.
     */
    constructor(onItemClickListener: NameSelectionHandler) : this(2, onItemClickListener, ArrayList<Any?>())

    /**
     * Kind 3 keeps the caller's list object itself, so later changes made through that list or
     * through addItems and clearItems are shared.
     */
    constructor(
        dataList: ArrayList<UserSocialLinkListModel>,
        createHorizontalImageClickListener: CreateHorizontalImageClickListener
    ) : this(3, createHorizontalImageClickListener, dataList)

    /**
     * Kind 1 stores the option list in the slot the other kinds use for the listener, and the
     * callback slot is not an ArrayList, so clearItems and addItems must not be used with this
     * kind.
     */
    constructor(
        list: List<BottomSheetOptionData>,
        callback: (BottomSheetOptionData) -> Unit
    ) : this(1, list, callback)

    /**
     * Kind 0 keeps the caller's message list and logs it through CleverTap's Logger; the fragment
     * may be null and is handed to every holder as is.
     */
    constructor(
        dataList: ArrayList<CTInboxMessage>,
        clickListener: CTInboxListViewFragment?
    ) : this(0, clickListener, dataList) {
        Objects.toString(dataList)
        Logger.v("CTInboxMessageAdapter: messages=" + dataList)
    }

    /**
     * viewType comes from getItemViewType, so only kind 0 ever receives a value other than 0.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (kind) {
            0 -> {
                return when (viewType) {
                    // One CleverTap inbox holder class per layout.
                    0 -> CTSimpleMessageViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.inbox_simple_message_layout, parent, false)
                    )
                    1 -> CTIconMessageViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.inbox_icon_message_layout, parent, false)
                    )
                    2 -> CTCarouselMessageViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.inbox_carousel_text_layout, parent, false)
                    )
                    // Types 2 and 3 match the carousel cases in getItemViewType. Any other type,
                    // such as the -1 given for an unlisted message type, reaches null!! and throws
                    // a NullPointerException.
                    3 -> CTCarouselImageViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.inbox_carousel_layout, parent, false)
                    )
                    else -> null!!
                }
            }
            // For the option row the two child views are looked up by ID by hand rather than
            // through a generated inflate call.
            1 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.creation_module_bottom_sheet_options_dialog_item, null, false)
                // missingId moves on after each successful lookup, so if icon_view is found but
                // text_title is not, the exception names text_title.
                var missingId = R.id.icon_view
                val iconView = ViewBindings.findChildViewById(itemView, R.id.icon_view) as AppCompatImageView?
                if (iconView != null) {
                    missingId = R.id.text_title
                    val textTitle = ViewBindings.findChildViewById(itemView, R.id.text_title) as TextView?
                    if (textTitle != null) {
                        // The layout root must be a LinearLayout, or this cast throws
                        // ClassCastException.
                        val root = itemView as LinearLayout
                        val binding = OptionItemBinding(root, iconView, textTitle, 1)
                        return BottomSheetOptionViewHolder(binding)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
                )
            }
            2 -> {
                // Passing the parent with attachToParent false gives the view layout params from
                // the RecyclerView without adding it to the parent here.
                val binding = ItemCountryCodePickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val context = parent.context
                return CountryCodeViewHolder(context, binding, listenerOrItems as NameSelectionHandler)
            }
            else -> {
                // Reached for kind 3; the public constructors set no kind above 3.
                val binding = ItemUserSocialBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val context = parent.context
                return HorizontalImageViewHolder(
                    binding,
                    context,
                    listenerOrItems as CreateHorizontalImageClickListener
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                // Every holder created for kind 0 extends CTInboxBaseMessageViewHolder, so one
                // cast covers all four layouts.
                val message = (itemsOrCallback as ArrayList<*>)[position] as CTInboxMessage
                (holder as CTInboxBaseMessageViewHolder).configureWithMessage(
                    message,
                    listenerOrItems as CTInboxListViewFragment?,
                    position
                )
            }
            1 -> {
                holder as BottomSheetOptionViewHolder
                val component = (listenerOrItems as List<*>)[position] as BottomSheetOptionData
                val callback = itemsOrCallback as (BottomSheetOptionData) -> Unit
                val binding = holder.binding
                (binding.textTitle as TextView).text = component.title
                // The listener is replaced on every bind, so a recycled row reports the option it
                // now shows, not the one it was first bound to.
                binding.root.setOnClickListener { callback.invoke(component) }
                Glide.with(binding.root.context).load(component.url)
                    .into(binding.iconView as AppCompatImageView)
            }
            2 -> {
                holder as CountryCodeViewHolder
                val model = (itemsOrCallback as ArrayList<*>)[position] as CountryCodeModel
                val binding = holder.binding
                binding.setVariable(10, model)
                // For example, dial code +91 with name India shows "+91 India".
                val text = "${model.dialCode} ${model.name}"
                val countryText = binding.countryText
                countryText.text = text
                // Both branches are needed: a recycled row that showed a tick must have it cleared
                // when its new model is not selected.
                if (model.isSelected) {
                    countryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick_plain, 0)
                } else {
                    countryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                holder.itemView.setOnClickListener(SwitchClickListener(20, holder, model))
            }
            else -> {
                holder as HorizontalImageViewHolder
                val model = (itemsOrCallback as ArrayList<*>)[position] as UserSocialLinkListModel
                val binding = holder.binding
                val ivSocial = binding.ivSocial
                val tvUserSocial = binding.tvUserSocial
                // Without an icon the text is shown instead of the image
                if (model.icon == -1) {
                    ViewUtils.show(tvUserSocial)
                    ViewUtils.hide(ivSocial)
                } else {
                    ViewUtils.hide(tvUserSocial)
                    ViewUtils.show(ivSocial)
                    ivSocial.setImageResource(model.icon)
                }
                // The whole row and the text view get separate listeners, each set again on every
                // bind.
                holder.itemView.setOnClickListener(ClickDispatcher(17, holder, model))
                tvUserSocial.setOnClickListener(ViewClickDispatcher(holder, 2))
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        when (kind) {
            0 -> {
                when (((itemsOrCallback as ArrayList<*>)[position] as CTInboxMessage).type) {
                    CTInboxMessageType.CarouselMessage -> {
                        return 2
                    }
                    CTInboxMessageType.CarouselImageMessage -> {
                        return 3
                    }
                    CTInboxMessageType.IconMessage -> {
                        return 1
                    }
                    CTInboxMessageType.SimpleMessage -> {
                        return 0
                    }
                    else -> {
                        return -1
                    }
                }
            }
            else -> {
                // Other kinds use one layout each, so every row reports type 0 and any holder can
                // be reused for any position.
                return 0
            }
        }
    }

    override fun getItemCount(): Int {
        return when (kind) {
            // Kind 1 counts the option list held in listenerOrItems; every other kind counts
            // itemsOrCallback.
            1 -> (listenerOrItems as List<*>).size
            else -> (itemsOrCallback as ArrayList<*>).size
        }
    }

    /**
     * Empties the stored list in place without notifying RecyclerView; the caller has to call
     * notifyDataSetChanged or a similar method afterwards for the rows to update.
     */
    fun clearItems() {
        (itemsOrCallback as ArrayList<*>).clear()
    }

    /**
     * Appends after the existing items, so earlier rows keep their positions; with 3 rows, adding
     * 2 puts the new ones at positions 3 and 4. Notifying is left to the caller.
     */
    fun addItems(list : ArrayList<*>){
        (itemsOrCallback as ArrayList<Any?>).addAll(list)
    }

    
}
