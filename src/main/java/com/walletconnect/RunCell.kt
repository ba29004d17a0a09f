package com.walletconnect

class RunCell(
    var grid: LayoutState,
    var col: Int,
    var row: Int
) {
    var runLength = 0
    var computed = false

    // For a cell marked -1, sums 1 with the runs of the right and the lower neighbour;
    // any other cell counts 0. The result is cached after the first call.
    fun measureRun(): Int = if (computed) runLength else {
        // Set before recursing, so a cell reached again mid-measurement returns its current
        // runLength instead of recursing forever.
        computed = true
        if (grid.content[col + grid.height * row] == (-1).toByte()) {
            // data uses a fixed row stride of 256, while content uses height.
            runLength = 1 + ((if (col + 1 < grid.height && row < grid.width) grid.data[row * 256 + col + 1] else null)?.measureRun() ?: 0)
            runLength += (if (col < grid.height && row + 1 < grid.width) grid.data[(row + 1) * 256 + col] else null)?.measureRun() ?: 0
            runLength
        } else {
            runLength = 0
            0
        }
    }
}
