package io.vallazo.ui.user

import androidx.lifecycle.LiveData
import com.walletconnect.AnalyticsLogger
import com.walletconnect.ApiService
import com.walletconnect.ResultLiveData
import com.walletconnect.ViewModelInstance
import com.walletconnect.ViewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserViewModel(val apiHelper: ApiService) : ViewModelInstance() {
    /**
     * Each field is assigned only when its fetch method is called; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var user: ResultLiveData
    internal lateinit var editUser: ResultLiveData
    internal lateinit var userItemsList: ResultLiveData
    internal lateinit var userCollectionList: ResultLiveData

    private val TAG = UserViewModel::class.java.simpleName

    fun getUserInfo(mAnalyticsLogger: AnalyticsLogger): LiveData {
        // Each call assigns a fresh holder. The request runs on the IO dispatcher, and this
        // returns without waiting for it.
        user = ResultLiveData()
        ViewModelScope.scopeOf(this).launch(Dispatchers.IO)
        {
            GetUserInfoRequest(this@UserViewModel, mAnalyticsLogger)
        }
        return user
    }

    fun getUserItems(mAnalyticsLogger: AnalyticsLogger, pageNo: Int, filter: String): ResultLiveData {
        userItemsList = ResultLiveData()
        ViewModelScope.scopeOf(this).launch(Dispatchers.IO)
        {
            GetUserItemsRequest(this@UserViewModel, mAnalyticsLogger, pageNo, filter)
        }
        return userItemsList
    }

    fun getUserCollections(mAnalyticsLogger: AnalyticsLogger, pageNo: Int, flag: Int): ResultLiveData {
        userCollectionList = ResultLiveData()
        ViewModelScope.scopeOf(this).launch(Dispatchers.IO)
        {
            GetUserCollectionsRequest(this@UserViewModel, mAnalyticsLogger, pageNo, flag)
        }
        return userCollectionList
    }

    fun editUser(mAnalyticsLogger: AnalyticsLogger, params: HashMap<String, Any>): ResultLiveData {
        editUser = ResultLiveData()
        ViewModelScope.scopeOf(this).launch(Dispatchers.IO)
        {
            EditUserRequest(this@UserViewModel, mAnalyticsLogger, params)
        }
        return editUser
    }

    fun getUserFavoriteItems(mAnalyticsLogger: AnalyticsLogger, pageNo: Int): ResultLiveData {
        // Shares userItemsList with getUserItems, so calling either one replaces the holder the
        // other assigned.
        userItemsList = ResultLiveData()
        ViewModelScope.scopeOf(this).launch(Dispatchers.IO)
        {
            GetUserFavoriteItemsRequest(this@UserViewModel, mAnalyticsLogger, pageNo)
        }
        return userItemsList
    }

}
