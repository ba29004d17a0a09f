package com.walletconnect

import android.content.Context
import android.content.res.Resources
import ly.img.android.IMGLYProduct

/**
 * The application context the editor reads resources and services through, set once by [init]
 * when the app starts. No product licence is held, so [hasProduct] is false for every product.
 */
object AppContext2 {
    private var context: Context? = null

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun getContext(): Context = context ?: throw IllegalStateException("AppContext2.init was not called")

    @JvmStatic
    fun getResources(): Resources = getContext().resources

    @JvmStatic
    fun getAppResources(): Resources = getContext().resources

    @JvmStatic
    fun getSystemService(name: String): Any? = getContext().getSystemService(name)

    @JvmStatic
    fun hasProduct(product: IMGLYProduct): Boolean = false
}
