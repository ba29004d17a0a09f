package io.vallazo.ui.user.preview.publicProfile.itemBinder

import com.walletconnect.CollectionCardItem

import android.content.Intent
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.ClickDispatcher
import com.walletconnect.AnalyticsLogger
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.o17
import com.walletconnect.pe4
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.u41
import com.walletconnect.UiActionDispatcher
import com.walletconnect.ViewUtils
import com.walletconnect.wc3
import com.walletconnect.zk3
import io.vallazo.R
import io.vallazo.commons.IntentVariables
import io.vallazo.data.log.analytics.events.HomeEvents
import io.vallazo.data.model.CollectionsListModel
import io.vallazo.ui.collection.preview.CollectionPreviewScreen

/**
 * Binds an CollectionCardItem row into wc3: the title from b, q only when c is set, and, unless a is set, a
 * horizontal strip of collections from d.
 */
class CollectionCardBinder(
    actionHandler: o17,
    analyticsLogger: AnalyticsLogger
) : pe4<CollectionCardItem, wc3> {

    /**
     * The constructor only accepts an o17, so the cast back to o17 in the click handler always
     * holds.
     */
    val actionHandler: u41 = actionHandler
    val analyticsLogger: AnalyticsLogger = analyticsLogger

    override fun a(parent: RecyclerView): wc3 {
        val inflater = LayoutInflater.from(parent.context)
        val binding = wc3.a(inflater, parent)
        return binding
    }

    override fun b(binding: wc3, item: CollectionCardItem) {
        binding.k.text = item.b

        if(item.c){
            ViewUtils.show(binding.q)
            binding.q.setOnClickListener(ClickDispatcher(21, this, item))
        }else{
            ViewUtils.hide(binding.q)
        }


        if (item.a) {
            ViewUtils.show(binding.c.b)
        } else {
            ViewUtils.hide(binding.c.b)
            val list = item.d
            if (list.isNotEmpty()) {
                binding.a.apply {
                    // The cast relies on binding.a being the item view held by the RecyclerView.
                    val params = layoutParams as RecyclerView.LayoutParams
                    params.setMargins(
                        0,
                        context.resources.getDimension(R.dimen.dp_24).toInt(),
                        0,
                        0
                    )
                    // Reassigning the params and requesting layout makes the new margin take
                    // effect on the next layout pass.
                    layoutParams = params
                    requestLayout()
                    ViewUtils.show(this)
                }
                // binding.b sits inside a ConstraintLayout, hence this params type.
                val recyclerParams = binding.b.layoutParams as ConstraintLayout.LayoutParams
                recyclerParams.setMargins(
                    0,
                    binding.a.context.resources.getDimension(R.dimen.dp_4).toInt(),
                    0,
                    0
                )
                binding.b.layoutParams = recyclerParams
                binding.b.requestLayout()
                // Recycled views keep their adapter, so later binds only swap the list through q.
                // Building it again would stack another item decoration each time.
                if (binding.b.adapter == null) {
                    binding.b.apply {
                        layoutManager = LinearLayoutManager(
                            binding.a.context,
                            LinearLayoutManager.HORIZONTAL, false
                        )
                        addItemDecoration(SpaceItemDecoration(R.dimen.dp_8, binding.a.context))
                        adapter = zk3(
                            list,
                            UiActionDispatcher(this@CollectionCardBinder, 4),
                            object :(CollectionsListModel , Int) ->Unit{
                                override fun invoke(
                                    creator: CollectionsListModel,
                                    position: Int,
                                ) {
                                    // Row and column in the analytics map come from item.e and the
                                    // tapped position.
                                    val fragment = (actionHandler as o17).a
                                    val intent = Intent(fragment.requireActivity(), CollectionPreviewScreen::class.java)
                                    intent.putExtra("collection_id", creator.id)
                                    fragment.startActivity(intent)
                                    // This must follow startActivity directly so the slide applies
                                    // to that launch.
                                    fragment.requireActivity().overridePendingTransition(
                                        R.anim.slide_in_right,
                                        R.anim.slide_out_left
                                    )
                                    (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(
                                        HomeEvents.HomeWidgetClicked,
                                        mapOf(
                                            "widget_type" to IntentVariables.ProfileWidgetType.Collection.widgetType,
                                            "widget_title" to item.b,
                                            "id" to creator.id,
                                            "name" to creator.name,
                                            "row_index" to item.e,
                                            "column_index" to position,
                                            "screen_name" to "public_profile"
                                        )
                                    )

                                }
                            }
                        )
                    }
                } else {
                    (binding.b.adapter as zk3<CollectionsListModel, *>).q(
                        list
                    )
                }
            } else {
                // With an empty list the top margin goes back to zero, so the row adds no gap.
                binding.a.apply {
                    val params = layoutParams as RecyclerView.LayoutParams
                    params.setMargins(
                        0,
                        0,
                        0,
                        0
                    )
                    layoutParams = params
                    requestLayout()
                    ViewUtils.hide(this)
                }
            }
        }
    }

}
