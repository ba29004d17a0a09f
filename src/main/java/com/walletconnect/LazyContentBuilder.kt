/*
 * Runs the content lambda on itself at construction, filling scope, which i() returns.
 */
package com.walletconnect

class LazyContentBuilder(
    content: LazyContentBuilder.() -> Unit
) : androidx.compose.foundation.lazy.layout.e() {
    val scope = LazyBlockList()
    val itemProvider = MultiDelegate(scope)

    init {
        content()
    }

    override fun i(): LazyBlockList = scope
}
