/*
 * Static helpers that report whether a StaticLayout uses fallback line spacing and apply
 * line-break and word-break styles to a StaticLayout.Builder.
 */
package com.walletconnect

import android.graphics.text.LineBreakConfig
import android.text.StaticLayout

class TextLayoutUtils {
    companion object {
        @JvmStatic
        fun hasFallbackLineSpacing(layout: StaticLayout): Boolean {
            return layout.isFallbackLineSpacingEnabled
        }

        @JvmStatic
        fun setLineBreakStyles(
            builder: StaticLayout.Builder,
            lineBreakStyle: Int,
            lineBreakWordStyle: Int,
        ) {
            // Both styles go into one LineBreakConfig that replaces the builder's config;
            // LineBreakConfig needs API 33.
            val config =
                LineBreakConfig.Builder()
                    .setLineBreakStyle(lineBreakStyle)
                    .setLineBreakWordStyle(lineBreakWordStyle)
                    .build()
            builder.setLineBreakConfig(config)
        }
    }
}
