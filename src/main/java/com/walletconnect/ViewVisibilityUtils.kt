/*
 * Holds a default transition helper and, where reflection can instantiate
 * PlatformTransitionHelper, a platform one, which is null otherwise. It also sets one visibility
 * on every view in a list.
 */
package com.walletconnect

import android.view.View

object ViewVisibilityUtils {
    val defaultHelper = DefaultTransitionHelper()
    val platformHelper: TransitionHelper? = try {
        PlatformTransitionHelper::class.java.getDeclaredConstructor().newInstance() as TransitionHelper
    } catch (e: Exception) {
        null
    }

    fun setViewsVisibility(visibility: Int, views: ArrayList<View>) {
        for (view in views) {
            view.visibility = visibility
        }
    }
}
