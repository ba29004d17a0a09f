/*
 * On click, hands the stored response body back to the screen's onPreSignedUrlResponse.
 */
package io.vallazo.ui.item.create

import android.view.View
import okhttp3.ResponseBody

class NoInternetRetryClick(
    private val screen: CreateItemScreen,
    private val responseBody: ResponseBody
) : (View) -> Unit {


    override fun invoke(it: View) {
        screen.onPreSignedUrlResponse(responseBody)
    }
}
