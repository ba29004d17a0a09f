package dev.chrisbanes.snapper

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.i
import com.walletconnect.b55
import com.walletconnect.d55
import kotlin.math.roundToInt
import com.walletconnect.lc8
import com.walletconnect.mc8
import com.walletconnect.s74

/**
 * A [lc8] implementation which computes item bounds based on the item information we
 * get from [LazyListState]
 */
internal class LazyListSnapperLayoutInfo(
  private val lazyListState: LazyListState,
  private val snapOffsetForItem: (LazyListSnapperLayoutInfo, mc8) -> Int,
) : lc8() {

  /**
   * This starts at 0, so e() equals the layout's viewport end.
   */
  private val scrollOffset = s74.j(0)

  private val currentItem: i<mc8?> =
    s74.e { currentItemLookup(snapperInfo = this) }

  // Current snapped item
  override fun d(): mc8? = currentItem.value

  // Whether more items follow, or the last visible item reaches past the end offset
  override fun a(): Boolean {
    val last = lazyListState.layoutInfo.b().lastOrNull() as b55? ?: return false
    val totalItemsCount = lazyListState.layoutInfo.a()
    // With 10 items, the last visible at index 9, offset 900 and size 200, and an end of 1000,
    // 1100 > 1000 gives true.
    return (last.a < (totalItemsCount - 1)) || (last.l + last.m) > e()
  }

  // Whether items precede, or the first visible item starts before the viewport
  override fun b(): Boolean {
    val first = lazyListState.layoutInfo.b().firstOrNull() as b55? ?: return false
    // A negative offset means the first item is partly scrolled past the start.
    return (first.a > 0) || first.l < 0
  }

  // Viewport end offset minus the scroll offset
  override fun e(): Int = lazyListState.layoutInfo.g() - scrollOffset.value

  // Distance in pixels to the item at the given index
  override fun c(index: Int): Int {
    val item =
      lazyListState.layoutInfo.b().asSequence().map { d55(it) }.find {
        it.a() == index
      }

    return if (item != null) {
      // If the item is currently visible, we just need the initial item offset
      (item.a as b55).l - snapOffsetForItem(this, item)
    } else {
      // We need to estimate the item offset
      val firstItem = d() ?: return 0
      val itemSize = averageItemSpacing()
      // With spacing 120, index 5 and current item 2, the estimate comes from 120 × 3 = 360 px.
      val target = (itemSize * (index - firstItem.a()).toFloat()).roundToInt()
      ((firstItem as d55).a as b55).l + target - snapOffsetForItem(this, firstItem)
    }
  }

  fun averageItemSpacing(): Float {
    // Take some values so we don't have to keep grabbing them
    val layoutInfo = lazyListState.layoutInfo

    // -1 means no usable spacing, returned for an empty or zero-span layout.
    if (layoutInfo.b().isEmpty()) return -1f

    val minItem = layoutInfo.b().minByOrNull { (it as b55).l } as b55? ?: return -1f
    val maxItem =
      layoutInfo.b().maxByOrNull { (it as b55).l + it.m } as b55? ?: return -1f
    val minOffset = minOf(minItem.l, maxItem.l)
    val maxOffset = maxOf(minItem.l + minItem.m, maxItem.l + maxItem.m)
    // Items at 0 and 120, each of size 100, give 220 - 0 = 220.
    val distance = maxOffset - minOffset
    val itemCount = layoutInfo.b().size

    return if (distance == 0) {
      -1f
    } else {
      val spacingLayoutInfo = lazyListState.layoutInfo
      var totalSpacing = 0
      // A single visible item has no gap to measure, so spacing stays 0.
      if (spacingLayoutInfo.b().size >= 2) {
        val firstItem = spacingLayoutInfo.b()[0] as b55
        val secondItem = spacingLayoutInfo.b()[1] as b55
        val spacing = secondItem.l - (firstItem.m + firstItem.l)
        totalSpacing = spacing
      }
      // One extra gap turns n items into n full strides: (220 + 20) / 2 = 120.
      val currentSize = distance + totalSpacing
      currentSize / itemCount.toFloat()
    }
  }
}
