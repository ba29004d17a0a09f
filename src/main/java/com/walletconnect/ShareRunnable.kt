/*
 * Runnable that shares text from the payload object of a JSON message, using the fragment's
 * context; activityId decides what text is shared.
 */
package com.walletconnect

import android.content.Context
import io.vallazo.ui.item.preview.UnlockablesWebViewFragment
import org.json.JSONObject

class ShareRunnable(
    @JvmField val mJSONObject: JSONObject,
    @JvmField val mUnlockablesWebViewFragment: UnlockablesWebViewFragment,
    @JvmField val activityId: Int
) :
    Runnable {
    override fun run() {
        when (activityId) {
            // For activityId 0 the shared text is the payload's text, then a space and a newline,
            // then its url; text "Hello" with url "u" gives "Hello \nu".
            0 -> {
                val payload: JSONObject = mJSONObject.getJSONObject("payload")
                val context: Context = mUnlockablesWebViewFragment.requireContext()
                ViewUtils.shareText(
                    context,
                    (payload.getString("text")
                        .toString() + " \n") + payload.getString("url")
                        .toString()
                )
            }

            else -> {
                // Any other activityId shares the text alone. A missing payload or key throws
                // JSONException, and a detached fragment makes requireContext throw.
                val payload: JSONObject = mJSONObject.getJSONObject("payload")
                ViewUtils.shareText(
                    mUnlockablesWebViewFragment.requireContext(),
                    payload.getString("text")
                )
            }
        }
    }
}
