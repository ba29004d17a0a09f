/*
 * Parses the JSON in the vness_payload extra and, for the item_refresh type, reads the data id and
 * the first item_ids entry without storing either.
 */
package com.walletconnect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.json.JSONObject

class ItemRefreshReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any failure, such as malformed JSON, a missing key, or a null or empty item_ids list, is
        // caught and its stack trace printed.
        try {
            val payloadJson = JSONObject(intent.extras?.getString("vness_payload"))

            if (payloadJson.getString("type") == "item_refresh") {
                val data = payloadJson.getJSONObject("data")
                val dataList = intent.getIntegerArrayListExtra("item_ids")
                val itemID = dataList!![0]

                data.getInt("id")
                itemID?.toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
