/*
 * Exposes user profile requests as ResultLiveData holders. Each public method creates a new
 * holder, stores it in the matching field, launches its request on the IO dispatcher inside
 * viewModelScope, and returns the holder at once, so the request runs after the caller already has
 * it. Fetching items and favorite items share the userItemsList field.
 */
package io.vallazo.ui.user

import com.walletconnect.AnalyticsLogger
import com.walletconnect.ResultLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel
import com.walletconnect.ApiHelper

class UserViewModel(val apiHelper: ApiHelper) : ViewModel() {
    /**
     * Each lateinit holder is set only by its own method; reading one before that method runs
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var user: ResultLiveData
    internal lateinit var editUser: ResultLiveData
    internal lateinit var userItemsList: ResultLiveData
    internal lateinit var userCollectionList: ResultLiveData

    val TAG = UserViewModel::class.java.simpleName

    fun getUserInfo(mAnalyticsLogger: AnalyticsLogger): ResultLiveData {
        user = ResultLiveData()
        // The coroutine is cancelled along with viewModelScope when the view model is cleared.
        this.viewModelScope.launch(Dispatchers.IO)
        {
            getUserInfoRequest(mAnalyticsLogger)
        }
        return user
    }

    fun getUserItems(mAnalyticsLogger: AnalyticsLogger, pageNo: Int, filter: String): ResultLiveData {
        userItemsList = ResultLiveData()
        this.viewModelScope.launch(Dispatchers.IO)
        {
            getUserItemsRequest(mAnalyticsLogger, pageNo, filter)
        }
        return userItemsList
    }

    fun getUserCollections(mAnalyticsLogger: AnalyticsLogger, pageNo: Int, flag: Int): ResultLiveData {
        userCollectionList = ResultLiveData()
        this.viewModelScope.launch(Dispatchers.IO)
        {
            getUserCollectionsRequest(mAnalyticsLogger, pageNo, flag)
        }
        return userCollectionList
    }

    fun editUser(mAnalyticsLogger: AnalyticsLogger, params: HashMap<String, RequestBody>): ResultLiveData {
        editUser = ResultLiveData()
        this.viewModelScope.launch(Dispatchers.IO)
        {
            editUserRequest(mAnalyticsLogger, params)
        }
        return editUser
    }

    fun getUserFavoriteItems(mAnalyticsLogger: AnalyticsLogger, pageNo: Int): ResultLiveData {
        // Reuses userItemsList, replacing any holder an earlier getUserItems call stored in that
        // field.
        userItemsList = ResultLiveData()
        this.viewModelScope.launch(Dispatchers.IO)
        {
            getUserFavoriteItemsRequest(mAnalyticsLogger, pageNo)
        }
        return userItemsList
    }

}
