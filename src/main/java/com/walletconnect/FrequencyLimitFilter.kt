/*
 * Decides whether a campaign passes its frequency limits: each object in limitJSON's
 * frequencyLimits array is wrapped in a FrequencyLimitAdapter and passed, with the campaign id, to
 * the controller's q.c.m.
 */
package com.walletconnect

import org.json.JSONArray
import org.json.JSONObject

class FrequencyLimitFilter(
    private val inAppController: com.clevertap.android.sdk.inapp.a
) : Function2<JSONObject, String, Boolean> {

    override fun invoke(
        limitJSON: JSONObject,
        campaignId: String
    ): Boolean {
        // A missing array acts as an empty one, and entries that are not JSON objects are skipped.
        val frequencyLimits = limitJSON.optJSONArray("frequencyLimits") ?: JSONArray()

        val frequencyLimitsList = mutableListOf<JSONObject>().apply {
            for (i in 0 until frequencyLimits.length()) {
                val item = frequencyLimits[i]
                if (item is JSONObject) add(item)
            }
        }.map(::FrequencyLimitAdapter)

        val count = inAppController.q.c.m(campaignId, frequencyLimitsList)

        // The result is the negation of m's answer.
        return !count
    }


}
