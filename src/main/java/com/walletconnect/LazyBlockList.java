/*
 * Indexes a sequence of content blocks laid end to end: addBlock appends a block that starts where
 * the previous one ended, and findBlock maps a global index back to the block holding it.
 */
package com.walletconnect;

public final class LazyBlockList implements IndexedBlockList {
    public final MutableVector intervals = new MutableVector(new BlockRange[16]);
    public int size;
    public BlockRange lastBlock;

    public final void addBlock(int i, androidx.compose.foundation.lazy.layout.d content) {
        boolean valid = i >= 0;
        if (!valid) {
            throw new IllegalArgumentException(TextConcat.withInt("size should be >=0, but was ", i).toString());
        }
        // A zero-size block is dropped, so every stored block covers at least one index.
        if (i == 0) {
            return;
        }
        // Blocks of sizes 3 then 5 get ranges 0..2 and 3..7, leaving size at 8.
        BlockRange blockRange = new BlockRange(this.size, i, content);
        this.size += i;
        this.intervals.add(blockRange);
    }

    public final void checkIndex(int i) {
        boolean valid = false;
        if (i >= 0 && i < this.size) {
            valid = true;
        }
        if (!valid) {
            throw new IndexOutOfBoundsException(TextBuilders.begin("Index ", i, ", size ").append(this.size).toString());
        }
    }

    public final BlockRange findBlock(int i) {
        checkIndex(i);
        // The last found block is checked first, so repeated lookups inside one block skip the
        // binary search; e.g. indexes 4 and then 6 both hit the block starting at 3.
        BlockRange blockRange = this.lastBlock;
        if (blockRange != null) {
            int blockSize = blockRange.size;
            int blockStart = blockRange.startIndex;
            boolean contains = false;
            if (blockStart <= i && i < blockSize + blockStart) {
                contains = true;
            }
            if (contains) {
                return blockRange;
            }
        }
        MutableVector mutableVector = this.intervals;
        int index = BinarySearcher.search(i, mutableVector);
        BlockRange blockRange2 = (BlockRange) mutableVector.content[index];
        this.lastBlock = blockRange2;
        return blockRange2;
    }
}
