/*
 * A ViewModelProvider.Factory that builds each supported view model by passing its single
 * ApiHelper to the constructor. create tests the requested class against the known classes in a
 * fixed order and returns the first match. Any other class throws IllegalArgumentException.
 */
package com.walletconnect

import io.vallazo.ui.collection.CollectionViewModel
import io.vallazo.ui.creator.CreatorViewModel
import io.vallazo.ui.dashboard.home.HomeScreenViewModel
import io.vallazo.ui.item.ItemReportViewModel
import io.vallazo.ui.item.ItemViewModel
import io.vallazo.ui.item.ListBuyViewModel
import io.vallazo.ui.item.RewardsViewModel
import io.vallazo.ui.item.UploadToS3ViewModel
import io.vallazo.ui.login.LoginViewModel
import io.vallazo.ui.search.SearchViewModel
import io.vallazo.ui.transactions.TransactionViewModel
import io.vallazo.ui.user.UserViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Every view model this factory creates gets the same apiHelper instance.
 */
class ViewModelFactory2(private val apiHelper : ApiHelper) : ViewModelProvider.Factory{
    /**
     * The cast to T holds because each branch builds the very class, or a subtype of the class,
     * that was requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is true when the request is LoginViewModel or one of its supertypes, so
        // asking for ViewModel itself matches here and returns a LoginViewModel; the order of the
        // checks therefore matters.
        if (modelClass.isAssignableFrom(LoginViewModel::class.java)) {
            return LoginViewModel(apiHelper) as T
        }
        else if(modelClass.isAssignableFrom(HomeScreenViewModel::class.java)) {
            return HomeScreenViewModel(apiHelper) as T
        }
        else if(modelClass.isAssignableFrom(CollectionViewModel::class.java)) {
            return CollectionViewModel(apiHelper) as T
        }
        else if(modelClass.isAssignableFrom(ItemViewModel::class.java)) {
            return ItemViewModel(apiHelper) as T
        }
        else if(modelClass.isAssignableFrom(RewardsViewModel::class.java)) {
            return RewardsViewModel(apiHelper) as T
        }
        else if(modelClass.isAssignableFrom(CreatorViewModel::class.java)) {
            return CreatorViewModel(apiHelper) as T
        }
        else if(modelClass.isAssignableFrom(UserViewModel::class.java)) {
            return UserViewModel(apiHelper) as T
        }
        else if(modelClass.isAssignableFrom(SearchViewModel::class.java)) {
            return SearchViewModel(apiHelper) as T
        }
        else if(modelClass.isAssignableFrom(TransactionViewModel::class.java)) {
            return TransactionViewModel(apiHelper) as T
        }
        else if(modelClass.isAssignableFrom(ListBuyViewModel::class.java)) {
            return ListBuyViewModel(apiHelper) as T
        }
        else if(modelClass.isAssignableFrom(UploadToS3ViewModel::class.java)) {
            return UploadToS3ViewModel(apiHelper) as T
        }
        else if(modelClass.isAssignableFrom(ItemReportViewModel::class.java)) {
            return ItemReportViewModel(apiHelper) as T
        }
        else {
            // Reached by any class not listed, including subclasses of listed ones, since
            // isAssignableFrom does not match a subclass request.
            throw IllegalArgumentException("Unknown class name")
        }
    }
}
