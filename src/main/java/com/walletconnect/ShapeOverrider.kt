/*
 * On construction, replaces the builder's shapes with a copy whose usePushSquircles is set to the
 * given flag.
 */
package com.walletconnect

class ShapeOverrider(
    val builder: ConfigBuilder,
    pushSquircles: Boolean,
) : ShapeOverrideSource {

    init {
        builder.apply {
            shapes = shapes.copy(usePushSquircles = pushSquircles)
        }
    }

}
