// Stands in for Compose foundation-layout's size modifiers under the short name the Web3Modal root calls (t.n): a fixed height in dp.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

object t {
    /** Modifier.height(height.dp): the Web3Modal root reserves 200 dp with it. */
    @JvmStatic
    fun n(modifier: Modifier, height: Float): Modifier = modifier.height(Dp(height))
}
