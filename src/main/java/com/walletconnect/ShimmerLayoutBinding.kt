package com.walletconnect

import com.facebook.shimmer.ShimmerFrameLayout

/**
 * The binding of an included shimmer placeholder layout (kind 0: progress rows, 1: list rows):
 * its root, which callers show and hide, and the shimmer view that they start and stop.
 */
class ShimmerLayoutBinding(
    @JvmField val rootLayout: ShimmerFrameLayout,
    @JvmField val shimmerLayout: ShimmerFrameLayout,
    @JvmField val kind: Int
) {
    fun getRoot(): ShimmerFrameLayout = rootLayout

    // The short names the screens of app/ui read (g05 is this class, AppScreenAliases.kt).
    val b: ShimmerFrameLayout get() = rootLayout
    val c: ShimmerFrameLayout get() = shimmerLayout
}
