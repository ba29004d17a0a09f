/*
 * Fills one public-profile widget row with collections. Each call to bindViewHolder sets the title
 * and the view-all link, then picks one of three states. While shimmerVisible is set, only the
 * loader is shown. A non-empty list shows the row with a horizontal nested list. An empty list
 * hides the row. A recycled binding keeps its nested adapter and only receives new lists, so
 * rvWidget.tag is updated on every bind so that the click handler, which is created once, can read
 * the row that is bound now.
 */
package io.vallazo.ui.user.preview.publicProfile.itemBinder

import com.walletconnect.HomeWidgetRowBinding
import com.walletconnect.UiActionDispatcher
import com.walletconnect.ItemListAdapter
import com.walletconnect.BinderHost
import com.walletconnect.CollectionCardItem

import android.content.Intent
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.ClickDispatcher
import com.walletconnect.AnalyticsLogger
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.PublicProfileFragmentHolder
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.PublicProfileListener
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.commons.IntentVariables
import io.vallazo.data.log.analytics.events.HomeEvents
import io.vallazo.data.model.CollectionsListModel
import io.vallazo.ui.collection.preview.CollectionPreviewScreen
import com.walletconnect.uw
import com.walletconnect.zk3

/**
 * Binds an CollectionCardItem row into HomeWidgetRowBinding: the title from b, tvViewAll only when c is set, and, unless a is set, a
 * horizontal strip of collections from d.
 */
class CollectionCardBinder(
    actionHandler: PublicProfileFragmentHolder,
    analyticsLogger: AnalyticsLogger
) : BinderHost<HomeWidgetRowBinding, CollectionCardItem> {

    /**
     * Stored under the wider PublicProfileListener type. The click handler casts it back to
     * PublicProfileFragmentHolder, and that cast holds because the constructor only accepts that
     * type.
     */
    val actionHandler: PublicProfileListener = actionHandler
    val analyticsLogger: AnalyticsLogger = analyticsLogger

    override fun createViewHolder(parent: RecyclerView): HomeWidgetRowBinding {
        val inflater = LayoutInflater.from(parent.context)
        val binding = HomeWidgetRowBinding.inflate(inflater, parent)
        return binding
    }

    override fun bindViewHolder(binding: HomeWidgetRowBinding, item: CollectionCardItem) {
        binding.tvTitle.text = item.label

        if(item.viewAll){
            ViewUtils.show(binding.tvViewAll)
            // A new listener is set on every bind, so a recycled view never keeps a listener that
            // points at an earlier item.
            binding.tvViewAll.setOnClickListener(ClickDispatcher(21, this, item))
        }else{
            ViewUtils.hide(binding.tvViewAll)
        }


        // In the loading state nothing else is touched, so the root's margins and visibility stay
        // as the previous bind of this view left them.
        if (item.shimmerVisible) {
            ViewUtils.show(binding.collectionsLoader)
        } else {
            ViewUtils.hide(binding.collectionsLoader)
            val list = item.list
            if (list.isNotEmpty()) {
                binding.root.apply {
                    // The cast relies on binding.root being the item view held by the RecyclerView.
                    val params = layoutParams as RecyclerView.LayoutParams
                    // getDimension returns pixels as a float, and toInt truncates it. For example,
                    // 66.0 px gives a 66 px top margin, and 49.5 px gives 49.
                    params.setMargins(
                        0,
                        context.resources.getDimension(R.dimen.dp_24).toInt(),
                        0,
                        0
                    )
                    // Assigning the params back and calling requestLayout is what makes the new
                    // margin apply to a view that has already been laid out.
                    layoutParams = params
                    requestLayout()
                    ViewUtils.show(this)
                }
                // binding.rvWidget sits inside a ConstraintLayout, hence this params type.
                val recyclerParams = binding.rvWidget.layoutParams as ConstraintLayout.LayoutParams
                recyclerParams.setMargins(
                    0,
                    binding.root.context.resources.getDimension(R.dimen.dp_4).toInt(),
                    0,
                    0
                )
                binding.rvWidget.layoutParams = recyclerParams
                binding.rvWidget.requestLayout()
                // Recycled views keep their adapter, so later binds only swap the list through submitList.
                // Building it again would stack another item decoration each time.
                binding.rvWidget.tag = item
                // The adapter is null only on the first bind of this view, so the layout manager,
                // the decoration and the click handler are set up once per view.
                if (binding.rvWidget.adapter == null) {
                    binding.rvWidget.apply {
                        layoutManager = LinearLayoutManager(
                            binding.root.context,
                            LinearLayoutManager.HORIZONTAL, false
                        )
                        addItemDecoration(SpaceItemDecoration(R.dimen.dp_8, binding.root.context))
                        // The list is cast unchecked to List<CollectionsListModel>. The adapter
                        // comes from zk3 and takes the list, uw and the click callback.
                        adapter = zk3(
                            list as List<CollectionsListModel>,
                            uw(this@CollectionCardBinder, 4),
                            object :(CollectionsListModel , Int) ->Unit{
                                override fun invoke(
                                    creator: CollectionsListModel,
                                    position: Int,
                                ) {
                                    // Row and column in the analytics map come from the row's current item and the
                                    // tapped position.
                                    val fragment = (actionHandler as PublicProfileFragmentHolder).fragment
                                    val intent = Intent(fragment.requireActivity(), CollectionPreviewScreen::class.java)
                                    // The preview screen receives only the collection's id, under
                                    // the "collection_id" extra.
                                    intent.putExtra("collection_id", creator.id)
                                    fragment.startActivity(intent)
                                    // This is called right after startActivity, so the slide
                                    // animations apply to that transition.
                                    fragment.requireActivity().overridePendingTransition(
                                        R.anim.slide_in_right,
                                        R.anim.slide_out_left
                                    )
                                    (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(
                                        HomeEvents.HomeWidgetClicked,
                                        mapOf(
                                            "widget_type" to IntentVariables.ProfileWidgetType.Collection.widgetType,
                                            "widget_title" to (binding.rvWidget.tag as CollectionCardItem).label,
                                            "id" to creator.id,
                                            "name" to creator.name,
                                            "row_index" to (binding.rvWidget.tag as CollectionCardItem).rowIndex,
                                            "column_index" to position,
                                            "screen_name" to "public_profile"
                                        )
                                    )

                                }
                            }
                        )
                    }
                } else {
                    (binding.rvWidget.adapter as ItemListAdapter<CollectionsListModel, *>).submitList(
                        list as List<CollectionsListModel>
                    )
                }
            } else {
                // An empty list clears all margins before hiding the row, so a hidden row does not
                // keep a 24-dimension top margin from an earlier bind.
                binding.root.apply {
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
