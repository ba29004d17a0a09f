package com.walletconnect

object ArrayUtils {
  /**
   * Performs a binary search on a sorted integer array for the given value.
   * Returns the index if found, or the inverted insertion point (-(low + 1)) if not found.
   *
   * @param size Number of elements to search
   * @param value Value to search for
   * @param array Sorted integer array to search
   * @return Index if found, or inverted insertion point if not found
   */
  @JvmStatic
  fun binarySearch(size: Int, value: Int, array: IntArray): Int {
    var low = 0
    var high = size - 1
    while (low <= high) {
      // ushr 1 keeps the midpoint correct even when low + high overflows Int.
      val mid = (low + high) ushr 1
      val midVal = array[mid]

      if (midVal < value) {
        low = mid + 1
      } else if (midVal > value) {
        high = mid - 1
      } else {
        return mid
      }
    }
    // low.inv() equals -(low + 1), so a miss is always negative. For example, 5 in [1, 3, 7]
    // returns -3. size must not exceed array.size.
    return low.inv()
  }

  /** Empty integer array singleton for reuse */
  @JvmField
  val EMPTY_INTS = IntArray(0)

  /** Empty object array singleton for reuse */
  @JvmField
  val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any?>(0)
}
