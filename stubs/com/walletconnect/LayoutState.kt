// Stands in for the img.ly editor's mask region check, written from SegmentationHelper: its one region counts the pixels of the mask's largest 4-connected foreground area (value 128 and up).
package com.walletconnect

class LayoutState {
    var width: Int = 0
    var height: Int = 0
    var byteArray: ByteArray = ByteArray(0)

    /** One part of the mask's check; calculate() sets pixelCount and finished. */
    inner class Region {
        var finished: Boolean = false
        var pixelCount: Int = 0

        fun calculate() {
            if (finished) return
            pixelCount = largestForegroundArea()
            finished = true
        }
    }

    val regions: List<Region> = listOf(Region())

    private fun isForeground(index: Int): Boolean = (byteArray[index].toInt() and 0xFF) >= 128

    private fun largestForegroundArea(): Int {
        val w = width
        val h = height
        if (w <= 0 || h <= 0 || byteArray.size < w * h) return 0
        val seen = BooleanArray(w * h)
        val stack = IntArray(w * h)
        var largest = 0
        for (start in 0 until w * h) {
            if (seen[start] || !isForeground(start)) continue
            var top = 0
            stack[top++] = start
            seen[start] = true
            var count = 0
            while (top > 0) {
                val p = stack[--top]
                count++
                val x = p % w
                val y = p / w
                if (x > 0 && !seen[p - 1] && isForeground(p - 1)) { seen[p - 1] = true; stack[top++] = p - 1 }
                if (x < w - 1 && !seen[p + 1] && isForeground(p + 1)) { seen[p + 1] = true; stack[top++] = p + 1 }
                if (y > 0 && !seen[p - w] && isForeground(p - w)) { seen[p - w] = true; stack[top++] = p - w }
                if (y < h - 1 && !seen[p + w] && isForeground(p + w)) { seen[p + w] = true; stack[top++] = p + w }
            }
            if (count > largest) largest = count
        }
        return largest
    }
}
