/*
 * Captures the type List<HomeScreenOrderListModel> so Gson can deserialize such lists.
 */
package io.vallazo.ui.dashboard.home

import com.google.gson.reflect.TypeToken

import io.vallazo.data.model.HomeScreenOrderListModel

class HomeScreenOrderListType : TypeToken<List<HomeScreenOrderListModel>>()
