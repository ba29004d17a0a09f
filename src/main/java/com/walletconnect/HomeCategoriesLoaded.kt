package com.walletconnect

import io.vallazo.data.model.HomeScreenCategoriesListModel

/** The stored home categories, read for the "view all" list of categories. */
data class HomeCategoriesLoaded(val categories: ArrayList<HomeScreenCategoriesListModel>) : ApiResult2
