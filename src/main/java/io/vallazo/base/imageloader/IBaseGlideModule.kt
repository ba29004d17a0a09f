/*
 * Declares an app-level Glide module whose applyOptions leaves the builder's settings unchanged.
 */
package io.vallazo.base.imageloader

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.module.AppGlideModule

class IBaseGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
    }
}
