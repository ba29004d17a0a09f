/*
 * Captures the generic List<BannerModel> type so Gson can deserialize banner lists.
 */
package io.vallazo.ui.gamification.contest

import com.google.gson.reflect.TypeToken
import io.vallazo.ui.gamification.data.BannerModel

class BannerListTypeToken : TypeToken<List<BannerModel>>(){}
