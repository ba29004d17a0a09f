/*
 * Chooses the overscroll edge effect by platform level. On API 31 and above, creating, pulling and
 * reading the distance all go through EdgeEffectApi31. Below that it uses GlowEdgeEffect and plain
 * onPull, and the distance always reads as 0.
 */
package com.walletconnect

import android.content.Context
import android.os.Build
import android.widget.EdgeEffect

object EdgeEffectCompat {
    fun create(context: Context): EdgeEffect {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.create(context, null)
        } else {
            return GlowEdgeEffect(context)
        }
    }

    fun pull(edgeEffect: EdgeEffect, deltaDistance: Float) {
        if (Build.VERSION.SDK_INT >= 31) {
            EdgeEffectApi31.onPullDistance(edgeEffect, deltaDistance, 0f)
        } else {
            edgeEffect.onPull(deltaDistance, 0f)
        }
    }

    fun getDistance(edgeEffect: EdgeEffect): Float = if (Build.VERSION.SDK_INT >= 31) EdgeEffectApi31.getDistance(edgeEffect) else 0f
}
