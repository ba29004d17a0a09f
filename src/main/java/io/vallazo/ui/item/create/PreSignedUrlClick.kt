/*
 * Click handler that requests a pre-signed URL for the content type given at construction.
 */
package io.vallazo.ui.item.create

import android.view.View

class PreSignedUrlClick(private val outer: CreateItemScreen, private val contentType: String) : (View) -> Unit {
    override fun invoke(it: View): Unit = outer.requestPreSignedUrl(contentType)
}
