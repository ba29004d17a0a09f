/*
 * Refreshes one row of the home list by fetching a page for a filter and rebuilding the xy3 at
 * rowIndex with the returned data. The updated items list then goes into the view state and a
 * HomeRowsUpdated event. An e56 response posts an APIError, f56.c logs out, and every branch
 * clears loadingItem.
 */
package io.vallazo.ui.dashboard.home

import com.walletconnect.ItemCardAdapterData2
import com.walletconnect.HomeRowsUpdated
import io.vallazo.ui.dashboard.home.repo.HomeRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.walletconnect.Success
import com.walletconnect.g56
import com.walletconnect.e56
import com.walletconnect.f56
import com.walletconnect.APIError
import com.walletconnect.xy3

internal suspend fun HomeViewModel.updateItemWithFilter(
    pageNumber: Int, filter: String, rowIndex: Int, title: String,
    showViewAll: Boolean, showRewardsHighlight: Boolean
) {


    // loadingItem is set here whatever the caller passes, and each branch below resets it to
    // false.
    updateViewState {
        it.copy(
            loadingItem = true,
            adapterData = items
        )
    }
    val response = (repository as HomeRepo).getItemWithFilter(filter, pageNumber)
    when {
        response is g56 -> {
            try {
                // The row is replaced only if rowIndex is within items and that slot already holds
                // an xy3. Otherwise items stay as they were, but the state update and the
                // HomeRowsUpdated event still follow.
                if (items.size > rowIndex) {
                    if (items[rowIndex] is xy3) {
                        items.set(
                            rowIndex,
                            xy3(
                                false,
                                title,
                                filter,
                                showViewAll,
                                showRewardsHighlight,
                                response.data as List<Any>,
                                rowIndex
                            )
                        )

                    }
                }
            } catch (e: Exception) {
                // An exception thrown while building or storing the row is only printed, so the
                // state update and the event below still run.
                e.printStackTrace()
            }

            updateViewState {
                it.copy(
                    loadingItem = false,
                    rowIndex = rowIndex,
                    adapterData = items
                )
            }


            withContext(Dispatchers.Main) {
                postSingleViewEvent(HomeRowsUpdated(items))

            }
        }

        response is e56 -> {
            updateViewState {
                it.copy(
                    loadingItem = false
                )
            }
            withContext(Dispatchers.Main) {
                postSingleViewEvent(APIError(response.message))
            }
        }

        response == f56.c -> {
            updateViewState {
                it.copy(
                    loadingItem = false
                )
            }
            HomeViewModel.logout(this)
        }

        else -> {
            updateViewState {
                it.copy(
                    loadingItem = false
                )
            }
        }


    }
}
