package io.vallazo.ui.user

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.walletconnect.b27
import com.walletconnect.fl9
import com.walletconnect.m17
import com.walletconnect.n17
import com.walletconnect.PrefsHelper
import com.walletconnect.t17
import com.walletconnect.u17
import com.walletconnect.v17
import com.walletconnect.w17
import com.walletconnect.x17
import com.walletconnect.y17
import com.walletconnect.z17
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

class PublicProfileViewModel(private val publicProfileRepo: ProfileRepo, context: Context): MviViewModel() {

    /**
     * Rows for the dynamic profile widgets, indexed by the widget's position in the stored order.
     * Placeholders are added first and filled in when the data arrives.
     */
    val rows: ArrayList<n17> = ArrayList()

    /**
     * Callers run on IO, so the event is posted on Main.
     */
    private suspend fun handleLogout() {
        withContext(Dispatchers.Main){
            postSingleViewEvent(u17)
        }
    }


    fun fetchUserInfo(userId: Int) {
        viewModelScope.launch(Dispatchers.IO) {

            updateViewState {
                it.copy(
                    isLoading = true
                )
            }
            val result = publicProfileRepo.getPublicProfileData(userId)

            when (result) {
                is Success -> {
                    updateViewState {
                        it.copy(
                            isLoading = false
                        )
                    }
                    withContext(Dispatchers.Main) {
                        postSingleViewEvent(y17(result.data))

                    }
                }

                is ErrorResult -> {
                    updateViewState {
                        it.copy(
                            isLoading = false
                        )
                    }
                    withContext(Dispatchers.Main) {
                        postSingleViewEvent(t17(result.message))
                    }
                }

                // This branch matches CommonResults.sessionExpired by equality, not by type. It clears loading and then
                // posts the logout event.
                CommonResults.sessionExpired -> {
                    updateViewState {
                        it.copy(
                            isLoading = false
                        )
                    }
                    handleLogout()
                }
                else -> {
                    // Any other result only clears loading and posts no event.
                    updateViewState {
                        it.copy(
                            isLoading = false
                        )
                    }
                }
            }
        }
    }
    /**
     * rowIndex starts at -1, before any collection row has been filled.
     */
    override fun createInitialState(): fl9 {
        return b27(isLoading = false, isRefreshing = false, creatorListModel = CreatorListModel(), rowIndex = -1, items = emptyList())
    }

    /**
     * When showLoader is false, isLoading is never touched in any branch. A paging call therefore
     * leaves a loader started elsewhere as it is.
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
                is Success -> {
                    if (showLoader) {
                        updateViewState {
                            it.copy(
                                isLoading = false
                            )
                        }
                    }
                    withContext(Dispatchers.Main) {
                        postSingleViewEvent(z17(result.data))

                    }
                }

                is ErrorResult -> {
                    if (showLoader) {
                        updateViewState {
                            it.copy(
                                isLoading = false
                            )
                        }
                    }
                    withContext(Dispatchers.Main) {
                        postSingleViewEvent(t17(result.message))
                    }
                }

                // Loading is cleared, if it was shown, before the logout event is posted.
                CommonResults.sessionExpired -> {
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

    fun getSocialLinks(socialLinks: CreatorListModel.SocialLinks) {

        // This already runs on Main, so events are posted without a context switch.
        viewModelScope.launch(Dispatchers.Main) {

            val itemsSocialList = ArrayList<UserSocialLinkListModel>()

            // The order of these checks fixes the display order of the links. An empty link is
            // skipped, and if every link is empty the event carries an empty list.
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
            // A link in social_other_1 uses the generic external-link icon.
            if (socialLinks.social_other_1.isNotEmpty()) {
                itemsSocialList.add(
                    UserSocialLinkListModel(
                        R.drawable.ic_external_link,
                        socialLinks.social_other_1
                    )
                )
            }

            postSingleViewEvent(v17(itemsSocialList))
        }

    }

    fun loadPublicProfileDynamicData(userId: Int) {

        // The widget order is read from stored JSON. If the key is missing, "[]" yields an empty
        // list, so no rows are added and nothing is fetched.
        val currentCollectionJson =
            PrefsHelper.mPrefs.getString("public_profile_widgets", "[]")!!

        val gson = Gson()
        val listType = object : TypeToken<List<HomeScreenOrderListModel>>() {}.type
        val profileWidgetDataList: List<HomeScreenOrderListModel> =
            gson.fromJson(currentCollectionJson, listType)

        // Each collection widget gets an m17 placeholder with shimmer on, inserted at its position
        // in the stored order, so the row appears before its data arrives.
        profileWidgetDataList.forEachIndexed { rowIndex, widgetItem ->

            when (widgetItem.widgetType) {
                IntentVariables.ProfileWidgetType.Collection.widgetType -> {
                    // Collection type widget
                    // Add placeholder in correct position
                    rows.add(
                        rowIndex, m17(
                            shimmerVisible = true,
                            label = widgetItem.label,
                            viewAll = widgetItem.showViewAll,
                            list = ArrayList(),
                            rowIndex = rowIndex
                        ))

                    val label = widgetItem.label
                    val viewAll = widgetItem.showViewAll



                    // Each collection widget launches its own fetch. Several can finish in any
                    // order, and each writes back only its own rowIndex.
                    viewModelScope.launch(Dispatchers.IO) {

                        updateViewState {
                            it.copy(
                                isLoading = true,
                                isRefreshing = true,
                                items = rows
                            )
                        }

                        // Page 1 is always requested here, whatever the widget's label or
                        // position.
                        val result = publicProfileRepo.getUserCollection(userId, 1)

                        when (result) {
                            is Success -> {
                                // Only a row that is still an m17 at this index is replaced. Any
                                // other row there is left unchanged, but the state update below
                                // still runs.
                                if (rows[rowIndex] is m17) {
                                    rows[rowIndex] =
                                        m17(
                                            false,
                                            label,
                                            viewAll,
                                            result.data,
                                            rowIndex
                                        )
                                }
                                // rowIndex tells the observer which row just changed. items is the
                                // shared rows list itself.
                                updateViewState {
                                    it.copy(
                                        isLoading = false,
                                        isRefreshing = false,
                                        rowIndex = rowIndex,
                                        items = rows
                                    )
                                }
                                withContext(Dispatchers.Main) {

                                    postSingleViewEvent(x17(result.data))
                                }
                            }

                            is ErrorResult -> {
                                updateViewState {
                                    it.copy(
                                        isRefreshing = false
                                    )
                                }
                                withContext(Dispatchers.Main) {
                                    postSingleViewEvent(t17(result.message))
                                }
                            }

                            CommonResults.sessionExpired -> {
                                updateViewState {
                                    it.copy(
                                        isRefreshing = false
                                    )
                                }
                                handleLogout()
                            }
                            else -> {
                                updateViewState {
                                    it.copy(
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
     * Both arguments must be non-null when this is called.
     */
    fun updateReaction(id: Int?, action: Boolean?) {

        viewModelScope.launch(Dispatchers.IO) {

            val result = publicProfileRepo.updateReaction(action!!, id!!)

            // Results other than these three post nothing. Loading state is not changed here.
            when (result) {
                is Success -> {
                    withContext(Dispatchers.Main) {
                        postSingleViewEvent(w17(result.data))
                    }
                }

                is ErrorResult -> {
                    withContext(Dispatchers.Main) {
                        postSingleViewEvent(t17(result.message))
                    }
                }

                CommonResults.sessionExpired -> {
                    handleLogout()
                }
            }
        }
    }
}
