/*
 * Supplies Gson with the full generic list type for category arrays.
 */
package io.vallazo.ui.dashboard.home

import com.google.gson.reflect.TypeToken
import io.vallazo.data.model.HomeScreenCategoriesListModel

class HomeCategoriesTypeToken :
    TypeToken<ArrayList<HomeScreenCategoriesListModel>>()
