/*
 * Reacts to each analytics batch in the way mode picks: it runs stored callbacks after a launch
 * event, forwards the batch to other handlers, or notifies a callback notifier about a fetch.
 */
package com.walletconnect

import org.json.JSONArray
import org.json.JSONObject

class AnalyticsBatchHandler : BatchListener {
    @JvmField
    val mode: Int

    // mode 0: list of callbacks, mode 1: list of handlers, otherwise the callback manager
    @JvmField
    val target: Any

    constructor(callbackManager: EventCallbackManager) {
        mode = 2
        target = callbackManager
    }

    /**
     * The target list starts empty and dispatchBatch reads it by cast. It must therefore hold
     * functions for mode 0 or AnalyticsBatchHandler instances for mode 1.
     */
    constructor(mode: Int) {
        this.mode = mode
        target = ArrayList<Any>()
    }

    @Suppress("UNCHECKED_CAST")
    override fun dispatchBatch(
        batch: JSONArray,
        sentSuccessfully: Boolean
    ) {
        when (mode) {
            0 -> {
                // runs the callbacks once a successfully sent batch holds an app launch event
                for (i in 0 until batch.length()) {
                    if (batch.getJSONObject(i).optString("evtName") == "App Launched" && sentSuccessfully) {
                        for (callback in target as List<() -> Any?>) {
                            callback.invoke()
                        }
                        // One launch event is enough, and breaking here keeps the callbacks to a
                        // single run per batch.
                        break
                    }
                }
            }
            1 -> {
                for (listener in target as List<BatchListener>) {
                    (listener as AnalyticsBatchHandler).dispatchBatch(batch, sentSuccessfully)
                }
            }
            else -> {
                // A non-empty batch notifies, at most once, only if it holds a wzrk_fetch event
                // whose evtData has t equal to 5. An empty batch always notifies. Missing entries
                // or missing evtData become empty objects, so the checks read default values.
                if (batch.length() != 0) {
                    for (i in 0 until batch.length()) {
                        val event: JSONObject = batch.optJSONObject(i) ?: JSONObject()
                        val eventData: JSONObject = event.optJSONObject("evtData") ?: JSONObject()
                        if (event.optString("evtName") == "wzrk_fetch" && eventData.optInt("t") == 5) {
                            (target as CallbackNotifier).notifyFetchSent()
                            return
                        }
                    }
                    return
                }
                (target as CallbackNotifier).notifyFetchSent()
            }
        }
    }
}
