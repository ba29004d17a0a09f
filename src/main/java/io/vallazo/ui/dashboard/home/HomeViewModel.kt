/*
 * Drives the home dashboard screen from a widget order list stored in preferences. loadData keeps
 * the rows of a recognised widget type and, unless reloading, inserts a placeholder row into items
 * for each one. It then launches one IO coroutine per row to fill that row: banners are built
 * here, and creators, item cards and categories go through loadCreatorList, updateItemWithFilter
 * and loadCategoriesData. The three paging methods share the isLoading flag, and fetchUnloadedData
 * swaps in a saved row list and reloads it when any row is still marked loading. Category lists
 * and logout reach the UI as events posted on the main thread.
 */
package io.vallazo.ui.dashboard.home

import com.walletconnect.ApiResult2

import com.walletconnect.HomeCategoriesLoaded

import com.walletconnect.HomeViewState
import com.walletconnect.AdapterData
import com.walletconnect.HomeWidgetRootItem
import com.walletconnect.ItemCardAdapterData2
import com.walletconnect.BannerAdapterData
import com.walletconnect.CreatorAdapterData
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.walletconnect.PrefsHelper
import io.vallazo.base.mvi.MviViewModel
import io.vallazo.commons.IntentVariables
import io.vallazo.data.model.HomePageBannersModel
import io.vallazo.data.model.HomeScreenCategoriesListModel
import io.vallazo.data.model.HomeScreenOrderListModel
import io.vallazo.ui.dashboard.home.repo.HomeRepo
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.walletconnect.ApiHelper
import com.walletconnect.fz3
import com.walletconnect.my3
import com.walletconnect.qc9
import com.walletconnect.uy3
import com.walletconnect.vy3
import com.walletconnect.xy3
import com.walletconnect.yy3

@Suppress("UNCHECKED_CAST")
class HomeViewModel(homeRepo: HomeRepo, context: Context, private val apiHelper: ApiHelper) : MviViewModel<HomeViewState, ApiResult2>() {
    val repository: HomeRepo = homeRepo
    /**
     * Rows are kept in widget order, and their positions match the rowIndex values used by the
     * fetches. loadData and its IO coroutines change this list in place, while fetchUnloadedData
     * replaces it with a whole new list.
     */
    var items: MutableList<yy3> = ArrayList()
    /**
     * Shared by loadCreators, loadItemsWithFilter and loadUserCollection: a call made while this
     * is true returns without launching anything.
     */
    val isLoading: AtomicBoolean = AtomicBoolean(false)
    val isReloading: AtomicBoolean = AtomicBoolean(false)

    override fun createInitialState(): HomeViewState {
        return fz3(false, false, false, -1, emptyList())
    }

    fun loadCreators(rowIndex: Int, reload: Boolean, filter: String) {

        if (isLoading.get()) {
            return
        }
        isLoading.set(true)
        // The fetch runs on Dispatchers.IO inside viewModelScope, so it is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch((Dispatchers.IO)) {
            loadCreatorList(reload, rowIndex, filter)
        }

    }

    fun loadItemsWithFilter(rowIndex: Int, reload: Boolean, filter: String) {

        if (isLoading.get()) {
            return
        }
        isLoading.set(true)
        viewModelScope.launch((Dispatchers.IO)) {
            loadItemsWithFilterPage(reload, rowIndex, filter)
        }

    }

    fun loadUserCollection(rowIndex: Int, page: Int, reload: Boolean) {
        if (isLoading.get()) {
            return
        }
        isLoading.set(true)
        viewModelScope.launch((Dispatchers.IO)) {
            loadUserCollectionPage(reload, rowIndex, page)
        }

    }


    fun loadData(reload: Boolean) {

        val gson:Gson = Gson()
        // If nothing is stored, the default "[]" parses to an empty list, so no rows are added and
        // no fetches start.
        val tokenStr = qc9.mPrefs.getString("home_screen_order_list", "[]")!!

        val widgetList: java.util.ArrayList<HomeScreenOrderListModel> = gson.fromJson(tokenStr, object : TypeToken<ArrayList<HomeScreenOrderListModel>>() {}.type)

        // The position among the recognised rows of the stored order list is both the index into
        // items and the rowIndex given to each fetch, so row positions follow the stored order.
        widgetList.filter {
            // Example: a stored order of Creator, an unknown type, then Banner filters to Creator
            // at index 0 and Banner at index 1. The unknown row takes no slot.
            it.widgetType in listOf(
                IntentVariables.HomeWidgetType.Creator.widgetType,
                IntentVariables.HomeWidgetType.Banner.widgetType,
                IntentVariables.HomeWidgetType.Item.widgetType,
                IntentVariables.HomeWidgetType.Category.widgetType
            )
        }.forEachIndexed { index, row ->
            when(row.widgetType){
                IntentVariables.HomeWidgetType.Creator.widgetType -> {

                    // On reload no placeholder is inserted. The row already at this index is kept
                    // and gets overwritten by the fetch.
                    if (!reload) {
                        items.add(
                            index,
                            CreatorAdapterData(
                                true,
                                row.label,
                                row.filter,
                                row.showViewAll,
                                ArrayList<Any>(),
                                index
                            )
                        )
                    }

                    //Load creators here
                    viewModelScope.launch((Dispatchers.IO)) {

                        // The creator fetch is started directly, so it is not blocked by the
                        // isLoading flag the way loadCreators is.
                        loadCreatorList(row.filter, index, row.label, row.showViewAll)
                    }
                }


                IntentVariables.HomeWidgetType.Banner.widgetType -> {

                    if (!reload)
                    items.add(index, BannerAdapterData(true, ArrayList<Any?>(), index))

                    viewModelScope.launch((Dispatchers.IO)) {

                        val gson = Gson()

                        val bannersData: HomePageBannersModel = gson.fromJson(
                            qc9.mPrefs.getString("HOMEPAGE_BANNERS", "{}"),
                            object : TypeToken<HomePageBannersModel?>() {}.type
                        )

                        if (bannersData.enabled) {
                            val allBanners = bannersData.banners
                            var mBanners = ArrayList<Any?>()
                            for (item in allBanners) {
                                // allowed_countries is a comma-separated list, matched exactly
                                // against the stored device country code. For example "IN,US"
                                // keeps a banner on a "US" device and drops it on a "GB" device.
                                // The value "*" keeps the banner for any country.
                                val allowedCountries = item.allowed_countries.split(",")
                                val countryCode: String =
                                    qc9.mPrefs.getString("device_country_code", "")!!
                                if (allowedCountries.contains(countryCode) || item.allowed_countries == "*")
                                    mBanners.add(item)
                            }
                            try {
                                // The row is replaced only when items has a row at this index and
                                // that row is a uy3. In every other case items is left as it is,
                                // but the view state below is still updated.
                                if (items.size > index) {
                                    val bannerData  = items[index]
                                    if (bannerData is uy3)
                                        items.set(index, uy3(false, mBanners, index))
                                }
                            } catch (e: Exception) {

                            }
                            // The whole items list is posted as adapterData, with rowIndex set to
                            // this banner row's position.
                            updateViewState { it.copy(loading = false, rowIndex = index, adapterData = items) }
                        } else {
                            // When banners are disabled, only the loading flag is cleared and
                            // items is not changed.
                            updateViewState { it.copy(loading = false) }
                        }
                    }
                }

                IntentVariables.HomeWidgetType.Item.widgetType -> {

                    if (!reload) {
                        val mItems =
                            ArrayList<yy3>()
                        items.add(
                            index, xy3(
                                true,
                                row.label,
                                row.filter,
                                row.showViewAll,
                                false,
                                mItems,
                                index
                            )
                        )
                    }

                    //Load items here
                    viewModelScope.launch((Dispatchers.IO)) {

                        // Like the creator fetch above, this bypasses the isLoading check used by
                        // loadItemsWithFilter.
                        updateItemWithFilter(
                            1,
                            row.filter,
                            index,
                            row.label,
                            row.showViewAll,
                            false
                        )
                    }
                }

                IntentVariables.HomeWidgetType.Category.widgetType -> {

                    if (!reload) {
                        items.add(
                            index,
                            vy3(
                                true,
                                row.label,
                                row.filter,
                                row.showViewAll,
                                ArrayList<yy3>(),
                                index
                            )
                        )
                    }

                    //Load categories here

                    viewModelScope.launch(Dispatchers.IO) {

                        loadCategoriesData(index, row.label, row.filter, row.showViewAll)
                    }
                }

            }

        }
    }

    fun updateReaction(itemId: Int?, liked: Boolean?) {
        viewModelScope.launch(Dispatchers.IO) {
            // This runs on IO with no isLoading check, so several reaction updates can be in
            // flight at the same time.
            performReactionUpdate(liked, itemId)
        }
    }


    fun fetchUnloadedData(oldDataList: ArrayList<yy3>) {
        viewModelScope.launch(Dispatchers.IO) {
            if (oldDataList.isNotEmpty()) {
                // An empty list is ignored, which leaves the current items and triggers no reload.
                items = oldDataList
                // Reload only when some rows are still in their loading placeholder state
                if (filterEnabledItems(items as ArrayList<yy3>).isNotEmpty()) {
                    // With reload set to true, no placeholders are inserted into the restored
                    // list. A fetch is still launched for every row in the stored order, not only
                    // for the rows that are loading.
                    loadData(true)
                }
            }
        }
    }


    fun getAllCategories() {
        viewModelScope.launch(Dispatchers.IO) {

            val mCategoryData = qc9.mPrefs.getString("home_screen_categories", "[]")!!

            if(mCategoryData.length > 0){
                val gson: Gson = Gson()
                val tokenStr = qc9.mPrefs.getString("home_screen_categories", "[]")!!
                val categoryList: ArrayList<HomeScreenCategoriesListModel> = gson.fromJson(tokenStr, object : TypeToken<ArrayList<HomeScreenCategoriesListModel>?>() {}.type)

                // The parsed category list is delivered once as a single view event, and it is
                // posted from the main thread.
                withContext(Dispatchers.Main) {
                    postSingleViewEvent(my3(categoryList))
                }
            }
        }
    }


    companion object {
        /**
         * Can be called from any coroutine: the switch to Main ensures that postLogoutEvent runs
         * on the main thread.
         */
        suspend fun logout(viewModel: HomeViewModel) {
            withContext(Dispatchers.Main) {
                viewModel.postLogoutEvent()
            }
        }

        /**
         * Keeps only CreatorAdapterData, BannerAdapterData, ItemCardAdapterData2 and HomeWidgetRootItem rows whose a is set; rows of any other type are never
         * kept, and an empty list gives an empty result.
         */
        fun filterEnabledItems(items: ArrayList<yy3>): ArrayList<yy3> {
            val result = ArrayList<yy3>()

            for (yy in items) {
                // Example: a loading CreatorAdapterData followed by a BannerAdapterData that is
                // not loading returns a list with only the creator row.
                if ((yy is CreatorAdapterData && yy.isLoading) || (yy is BannerAdapterData && yy.isLoading) || (yy is ItemCardAdapterData2 && yy.isLoading) || (yy is HomeWidgetRootItem && yy.isLoading)) {

                    result.add(yy)
                }
            }
            return result
        }
    }

}
