/*
 * Captures the generic type ArrayList<RegionBasedStringsModel> so that Gson can deserialize a JSON
 * array into that list.
 */
package io.vallazo.ui.base

import com.google.gson.reflect.TypeToken
import io.vallazo.data.model.RegionBasedStringsModel
import java.util.ArrayList

class RegionBasedStringsTypeToken : TypeToken<ArrayList<RegionBasedStringsModel>>()
