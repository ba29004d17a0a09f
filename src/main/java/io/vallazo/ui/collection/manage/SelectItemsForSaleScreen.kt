/*
 * Shows a collection's items as checkboxes, all ticked at first, and forwards the ticked ids to
 * the sale screen. onCreate reads the collection id and airdrop flag from the launching intent and
 * picks the toolbar title and button text by that flag. It then observes the item request, and
 * each successful answer rebuilds both the visible rows and itemBoxes. The proceed button and
 * selectAll both read itemBoxes, so they act on whatever the last successful load put there.
 */
package io.vallazo.ui.collection.manage

import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.BaseActivity
import com.walletconnect.CheckedChangeListener
import com.walletconnect.OnClickDispatcher
import com.walletconnect.ViewModelFactory2
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.CollectionItemsModel
import io.vallazo.ui.collection.CollectionViewModel
import io.vallazo.ui.item.sale.ListForSaleScreen

/**
 * The owner's sale or airdrop of a whole collection: shows the collection's items, each with its
 * checkbox, then hands the same extras (collection_id, type "collection", is_airdrop, creatorName)
 * and the ticked items' ids (item_ids) to ListForSaleScreen.
 */
class SelectItemsForSaleScreen : BaseActivity() {

    /**
     * The view model is built on first access, which is the getCollectionItems call at the end of
     * onCreate.
     */
    private val viewModel: CollectionViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(CollectionViewModel::class.java)
    }

    var collectionId = 0
    var isAirdrop = false
    /**
     * Maps item id to its checkbox in load order. An id that repeats keeps only its last checkbox
     * here, while both boxes are shown.
     */
    val itemBoxes = LinkedHashMap<Int, CheckBox>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_items_for_sale)
        // Missing extras fall back to collection 0 and a sale rather than an airdrop.
        collectionId = intent.getIntExtra("collection_id", 0)
        isAirdrop = intent.getBooleanExtra("is_airdrop", false)

        val toolbar = findViewById<Toolbar>(R.id.tbSelectItems)!!
        toolbar.title = getString(if (isAirdrop) R.string.list_for_sale_airdrop_title else R.string.list_for_sale_title)
        toolbar.setNavigationOnClickListener(OnClickDispatcher(this, 15))
        findViewById<CheckBox>(R.id.cbSelectAll)!!.setOnCheckedChangeListener(CheckedChangeListener(this, 1))
        findViewById<CustomMaterialButton>(R.id.tvProceed)!!.text = getString(if (isAirdrop) R.string.list_for_sale_airdrop_button else R.string.list_for_sale_button)
        findViewById<CustomMaterialButton>(R.id.tvProceed)!!.setOnClickListener {
            // putExtras copies every extra of the launching intent, and item_ids is added on top.
            // For example, items 4, 7 and 9 with 7 unticked send [4, 9], in load order.
            startActivity(Intent(this, ListForSaleScreen::class.java).putExtras(intent)
                .putIntegerArrayListExtra("item_ids", ArrayList(itemBoxes.filterValues { it.isChecked }.keys)))
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }

        val list = findViewById<LinearLayout>(R.id.llItems)!!
        viewModel.getCollectionItems(collectionId, 1, analyticsLogger, "").observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    @Suppress("UNCHECKED_CAST")
                    val items = resource.data as ArrayList<CollectionItemsModel>?
                    list.removeAllViews()
                    itemBoxes.clear()
                    // Null data leaves the list empty and shows no error.
                    items?.forEach { item ->
                        list.addView(CheckBox(this).apply {
                            itemBoxes[item.id] = this
                            text = item.name
                            // Every item starts ticked, so proceeding without touching a box sends
                            // all the ids; the select-all box itself is not set here.
                            isChecked = true
                        })
                    }
                }
                // While loading nothing changes; any status other than success or loading shows
                // the generic error toast.
                Status.LOADING -> {}
                else -> ViewUtils.showErrorToast(this, getString(R.string.validation_something_went_wrong))
            }
        }
    }

    /** "Select all" ticked or unticked: every item's checkbox follows it. */
    fun selectAll(checked: Boolean) = itemBoxes.values.forEach { it.isChecked = checked }
}
