package io.vallazo.ui.item.create

import android.view.View
import okhttp3.ResponseBody

class PreSignedUrlRetryClick(
    private val screen: CreateItemScreen,
    private val responseBody: ResponseBody
) : (View) -> Unit {


    /**
     * Retries with the stored response body; the clicked view is ignored.
     */
    override fun invoke(it: View) {
        screen.onPreSignedUrlResponse(responseBody)
    }
}
