/*
 * Snackbar retry from PreSignedUrlResultHandler that repeats requestPreSignedUrl with the same
 * content type.
 */
package io.vallazo.ui.item.create

import android.view.View

class PreSignedUrlRetryClick(private val outer: CreateItemScreen, private val contentType: String) : (View) -> Unit {
    override fun invoke(it: View): Unit = outer.requestPreSignedUrl(contentType)
}
