/*
 * Loads a user's public profile, pages of their items, social links, collection widgets and
 * reactions through ProfileRepo, and reports results in two ways: view-state updates through
 * updateViewState and one-shot events through postSingleViewEvent. Each network method launches on
 * viewModelScope with Dispatchers.IO, awaits one repo call, then branches on the result type,
 * clearing whatever loading flags it set. Events are posted after switching to Dispatchers.Main,
 * and every session-expired branch ends in handleLogout. The shared mutable state is rows. Access
 * to it is synchronized on the list itself, and it is copied through snapshotRows before any copy
 * goes into view state, so concurrent collection fetches can each update their own row.
 */
package io.vallazo.ui.user

import io.vallazo.data.model.ErrorHandlerModel

import com.walletconnect.UserInfoState

import com.walletconnect.UserInfoItemsPageState

import com.walletconnect.UserInfoLoadedState

import com.walletconnect.UserInfoCollectionState

import com.walletconnect.UserInfoReactionState

import com.walletconnect.UserInfoItemsState

import com.walletconnect.SingletonFactory

import com.walletconnect.UserInfoErrorState

import com.walletconnect.CollectionCardItem

import com.walletconnect.AdapterData

import com.walletconnect.PublicProfileViewState

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.walletconnect.PrefsHelper
import io.vallazo.R
import io.vallazo.base.mvi.MviViewModel
import io.vallazo.commons.IntentVariables
import io.vallazo.data.model.CreatorListModel
import io.vallazo.data.model.HomeScreenOrderListModel
import io.vallazo.data.model.UserSocialLinkListModel
import io.vallazo.ui.user.repo.ProfileRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56
import com.walletconnect.qc9
import com.walletconnect.f56

class PublicProfileViewModel(private val publicProfileRepo: ProfileRepo, context: Context): MviViewModel<PublicProfileViewState, UserInfoState>() {

    /**
     * Rows for the dynamic profile widgets, kept in the widgets' stored order.
     * Placeholders are added first and filled in when the data arrives.
     */
    val rows: ArrayList<AdapterData> = ArrayList()

    /**
     * Copies rows while holding its lock, so the list placed in view state is not changed by later
     * inserts or replacements from another fetch coroutine.
     */
    private fun snapshotRows(): ArrayList<AdapterData> = synchronized(rows) { ArrayList(rows) }

    private suspend fun handleLogout() {
        withContext(Dispatchers.Main){
            // Posts the shared SingletonFactory.INSTANCE event on Main. The session-expired branch
            // of each fetch method calls this after clearing its own loading flags.
            postSingleViewEvent(SingletonFactory.INSTANCE)
        }
    }


    /**
     * Loads one user's profile. It sets isLoading, awaits the repo and clears isLoading in every
     * branch. It then posts either a UserInfoLoadedState carrying the CreatorListModel or a
     * UserInfoErrorState with the result's message.
     */
    fun fetchUserInfo(userId: Int) {
        viewModelScope.launch(Dispatchers.IO) {

            updateViewState {
                it.copy(
                    isLoading = true
                )
            }
            val result = publicProfileRepo.getPublicProfileData(userId)

            when (result) {
                is Success<*> -> {
                    updateViewState {
                        it.copy(
                            isLoading = false
                        )
                    }
                    // The state updates above run on the IO coroutine, but events are posted only
                    // after switching to Main.
                    withContext(Dispatchers.Main) {
                        postSingleViewEvent(UserInfoLoadedState(result.data as CreatorListModel))

                    }
                }

                is e56 -> {
                    updateViewState {
                        it.copy(
                            isLoading = false
                        )
                    }
                    withContext(Dispatchers.Main) {
                        postSingleViewEvent(UserInfoErrorState(result.message))
                    }
                }

                // This branch matches CommonResults.sessionExpired by equality, not by type. It clears loading and then
                // posts the logout event.
                f56.c -> {
                    updateViewState {
                        it.copy(
                            isLoading = false
                        )
                    }
                    handleLogout()
                }
                else -> {
                    // Any other result only clears the loading flag. No event is posted, so the
                    // screen receives neither data nor an error message.
                    updateViewState {
                        it.copy(
                            isLoading = false
                        )
                    }
                }
            }
        }
    }
    override fun createInitialState(): PublicProfileViewState {
        // A rowIndex of -1 means no widget row has been filled yet. loadPublicProfileDynamicData
        // sets it to the position of each row it replaces.
        return PublicProfileViewState(isLoading = false, isRefreshing = false, creatorListModel = CreatorListModel(), rowIndex = -1, items = emptyList())
    }

    /**
     * Loads one page of the user's items for a filter. showLoader gates both setting and clearing
     * isLoading. For example, a call for page 2 with showLoader false leaves the flag exactly as
     * the caller found it.
     */
    fun fetchUserItems(filter: String, userId: Int, pageNumber: Int, showLoader: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            if (showLoader) {
                updateViewState {
                    it.copy(
                        isLoading = true
                    )
                }
            }
            val result = publicProfileRepo.getPublicProfileItemsData(userId, pageNumber, filter)

            when (result) {
                is Success<*> -> {
                    if (showLoader) {
                        updateViewState {
                            it.copy(
                                isLoading = false
                            )
                        }
                    }
                    withContext(Dispatchers.Main) {
                        // Each page is posted as its own event. This method keeps no running list
                        // across pages.
                        postSingleViewEvent(UserInfoItemsPageState(result.data as ArrayList<*>))

                    }
                }

                is e56 -> {
                    if (showLoader) {
                        updateViewState {
                            it.copy(
                                isLoading = false
                            )
                        }
                    }
                    withContext(Dispatchers.Main) {
                        postSingleViewEvent(UserInfoErrorState(result.message))
                    }
                }

                // As in the other branches, the loader is cleared only when this call set it, and
                // then the logout event follows.
                f56.c -> {
                    if (showLoader) {
                        updateViewState {
                            it.copy(
                                isLoading = false
                            )
                        }
                    }
                    handleLogout()
                }
                else -> {
                    if (showLoader) {
                        updateViewState {
                            it.copy(
                                isLoading = false
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the social-link list, with one entry per non-empty field pairing an icon with the
     * link text. Entries keep the fixed order youtube, instagram, twitter, facebook, linkedin,
     * tiktok, discord, social_other_1. For example, if only instagram and discord are set, the
     * list holds two entries in that order.
     */
    fun getSocialLinks(socialLinks: CreatorListModel.SocialLinks) {

        // Runs on Main because it only builds a list and posts it. When every field is empty, an
        // empty list is still posted.
        viewModelScope.launch(Dispatchers.Main) {

            val itemsSocialList = ArrayList<UserSocialLinkListModel>()

            if (socialLinks.youtube.isNotEmpty()) {
                itemsSocialList.add(
                    UserSocialLinkListModel(
                        R.drawable.ic_youtube,
                        socialLinks.youtube,
                    )
                )
            }

            if (socialLinks.instagram.isNotEmpty()) {
                itemsSocialList.add(
                    UserSocialLinkListModel(
                        R.drawable.ic_instagram,
                        socialLinks.instagram
                    )
                )
            }

            if (socialLinks.twitter.isNotEmpty()) {
                itemsSocialList.add(
                    UserSocialLinkListModel(
                        R.drawable.ic_twitter_x,
                        socialLinks.twitter
                    )
                )
            }
            if (socialLinks.facebook.isNotEmpty()) {
                itemsSocialList.add(
                    UserSocialLinkListModel(
                        R.drawable.ic_facebook,
                        socialLinks.facebook
                    )
                )
            }

            if (socialLinks.linkedin.isNotEmpty()) {
                itemsSocialList.add(
                    UserSocialLinkListModel(
                        R.drawable.ic_linkedin_new,
                        socialLinks.linkedin
                    )
                )
            }

            if (socialLinks.tiktok.isNotEmpty()) {
                itemsSocialList.add(
                    UserSocialLinkListModel(
                        R.drawable.ic_tiktok,
                        socialLinks.tiktok
                    )
                )
            }
            if (socialLinks.discord.isNotEmpty()) {
                itemsSocialList.add(
                    UserSocialLinkListModel(
                        R.drawable.ic_discord,
                        socialLinks.discord
                    )
                )
            }
            // This last link gets the generic external-link icon rather than a site-specific one.
            if (socialLinks.social_other_1.isNotEmpty()) {
                itemsSocialList.add(
                    UserSocialLinkListModel(
                        R.drawable.ic_external_link,
                        socialLinks.social_other_1
                    )
                )
            }

            // The list is sent only as an event and is never stored in view state.
            postSingleViewEvent(UserInfoItemsState(itemsSocialList))
        }

    }

    /**
     * Reads the stored widget order, adds a shimmer placeholder row for each collection widget,
     * and starts one IO coroutine per collection widget to fetch its data and replace that
     * placeholder. Widgets of any other type get no row and no request.
     */
    fun loadPublicProfileDynamicData(userId: Int) {

        // If the key is missing, "[]" is used, which parses to an empty list, so no rows are added
        // and no requests start.
        val currentCollectionJson =
            qc9.mPrefs.getString("public_profile_widgets", "[]")!!

        val gson = Gson()
        // The TypeToken keeps the generic element type, so Gson builds HomeScreenOrderListModel
        // objects instead of plain maps.
        val listType = object : TypeToken<List<HomeScreenOrderListModel>>() {}.type
        val profileWidgetDataList: List<HomeScreenOrderListModel> =
            gson.fromJson(currentCollectionJson, listType)

        // Each collection widget gets an CollectionCardItem placeholder with shimmer on, inserted at its position
        // in the stored order (or at the end if fewer rows exist), so the row appears before its data arrives.
        profileWidgetDataList.forEachIndexed { rowIndex, widgetItem ->

            when (widgetItem.widgetType) {
                IntentVariables.ProfileWidgetType.Collection.widgetType -> {
                    // Collection type widget
                    // Add placeholder in correct position
                    val position = synchronized(rows) {
                        // Only collection widgets add rows, so a position can fall below rowIndex.
                        // For the stored order [Collection, other, Collection], the first goes to
                        // min(0,0)=0 and the third to min(2,1)=1.
                        val index = minOf(rowIndex, rows.size)
                        rows.add(
                            index, CollectionCardItem(
                                shimmerVisible = true,
                                label = widgetItem.label,
                                viewAll = widgetItem.showViewAll,
                                list = ArrayList(),
                                rowIndex = rowIndex
                            ))
                        index
                    }

                    // These are captured before the launch, so the fetched row is rebuilt with the
                    // same label and view-all flag as its placeholder.
                    val label = widgetItem.label
                    val viewAll = widgetItem.showViewAll



                    // Each collection widget runs its own fetch, so results can arrive in any
                    // order. Each one writes back only to the position captured for its own
                    // placeholder.
                    viewModelScope.launch(Dispatchers.IO) {

                        // Publishes the rows, placeholders included, with both flags set, so
                        // shimmer rows show while the fetch runs.
                        updateViewState {
                            it.copy(
                                isLoading = true,
                                isRefreshing = true,
                                items = snapshotRows()
                            )
                        }

                        // The request uses only userId and page 1, so every collection widget on
                        // the profile issues the same call.
                        val result = publicProfileRepo.getUserCollection(userId, 1)

                        when (result) {
                            is Success<*> -> {
                                // Only a row that is still an CollectionCardItem at this index is replaced. Any
                                // other row there is left unchanged, but the state update below
                                // still runs.
                                synchronized(rows) {
                                    if (rows[position] is CollectionCardItem) {
                                        rows[position] =
                                            CollectionCardItem(
                                                false,
                                                label,
                                                viewAll,
                                                result.data as List<Any>,
                                                rowIndex
                                            )
                                    }
                                }
                                // rowIndex tells the observer which row just changed. items is a
                                // copy of the rows list.
                                val items = snapshotRows()
                                // The state gets position, the index into items, rather than the
                                // widget's place in the stored order.
                                updateViewState {
                                    it.copy(
                                        isLoading = false,
                                        isRefreshing = false,
                                        rowIndex = position,
                                        items = items
                                    )
                                }
                                withContext(Dispatchers.Main) {

                                    // Besides updating the row, the fetched list is also posted as
                                    // a separate event.
                                    postSingleViewEvent(UserInfoCollectionState(result.data as ArrayList<*>))
                                }
                            }

                            is e56 -> {
                                // On error, the placeholder row stays in rows with shimmer on.
                                // Only the loading and refreshing flags are cleared.
                                updateViewState {
                                    it.copy(
                                        isLoading = false,
                                        isRefreshing = false
                                    )
                                }
                                withContext(Dispatchers.Main) {
                                    postSingleViewEvent(UserInfoErrorState(result.message))
                                }
                            }

                            f56.c -> {
                                updateViewState {
                                    it.copy(
                                        isLoading = false,
                                        isRefreshing = false
                                    )
                                }
                                handleLogout()
                            }
                            else -> {
                                updateViewState {
                                    it.copy(
                                        isLoading = false,
                                        isRefreshing = false
                                    )
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends a reaction for an item id without touching any loading flags. Both arguments must be
     * non-null, because the !! below throws NullPointerException inside the coroutine otherwise.
     */
    fun updateReaction(id: Int?, action: Boolean?) {

        viewModelScope.launch(Dispatchers.IO) {

            val result = publicProfileRepo.updateReaction(action!!, id!!)

            when (result) {
                is Success<*> -> {
                    withContext(Dispatchers.Main) {
                        // The Success payload is cast to ErrorHandlerModel and forwarded unchanged
                        // in a UserInfoReactionState.
                        postSingleViewEvent(UserInfoReactionState(result.data as ErrorHandlerModel))
                    }
                }

                is e56 -> {
                    withContext(Dispatchers.Main) {
                        postSingleViewEvent(UserInfoErrorState(result.message))
                    }
                }

                // This when has no else branch, so any other result type is dropped without an
                // event or state change.
                f56.c -> {
                    handleLogout()
                }
            }
        }
    }
}
