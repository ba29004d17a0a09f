/*
 * Builds per-item match tables for two sequences from a list of matching diagonal blocks. The
 * constructor frames the block list with a zero-size block at (0,0) when needed and a zero-size
 * end sentinel at the two sequence sizes. It then marks every item inside a block in both tables
 * and scans the gaps between blocks for equal items still unmatched on both sides.
 * removeMatchAndAdjust separately takes one pending match out of a queue and shifts the indexes of
 * the entries after it.
 */
package com.walletconnect;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class SequenceAligner {
    public final List segments;
    /**
     * An entry stays 0 while its item is unmatched; otherwise it holds the partner index shifted
     * left by 4 plus a flag in the low 4 bits.
     */
    public final int[] lengthX;
    public final int[] lengthY;
    public final SequencePair sequences;
    public final int xMatches;
    public final int yMatches;
    public final boolean enableBacktrack;

    public SequenceAligner(SequencePair sequences, ArrayList matches, int[] unmatchedX, int[] unmatchedY) {
        this.segments = matches;
        this.lengthX = unmatchedX;
        this.lengthY = unmatchedY;
        // Both tables are zeroed first because 0 is the unmatched marker that the gap scan tests
        // for.
        Arrays.fill(unmatchedX, 0);
        Arrays.fill(unmatchedY, 0);
        this.sequences = sequences;
        this.xMatches = sequences.getFirstSize();
        this.yMatches = sequences.getSecondSize();
        this.enableBacktrack = true;
        DiffBlock firstBlock = matches.isEmpty() ? null : (DiffBlock) matches.get(0);
        // A zero-size block at (0,0) is inserted unless the first block already starts there; an
        // empty list also gets it.
        if (firstBlock == null || firstBlock.x != 0 || firstBlock.y != 0) {
            matches.add(0, new DiffBlock(0, 0, 0));
        }
        // The end sentinel lets the last gap run to the end of both sequences; sizes 5 and 7 give
        // the block (5, 7, 0).
        matches.add(new DiffBlock(this.xMatches, this.yMatches, 0));
        Iterator it = matches.iterator();
        while (it.hasNext()) {
            DiffBlock diffBlock = (DiffBlock) it.next();
            for (int i = 0; i < diffBlock.size; i++) {
                int x = diffBlock.x + i;
                int y = diffBlock.y + i;
                boolean equalsUnchecked = sequences.contentsEqual(x, y);
                // Flag 1 means equal contents and 2 means matched items whose contents differ; x=3
                // matched to y=5 with equal contents stores 81 in lengthX[3] and 49 in lengthY[5].
                int flag = equalsUnchecked ? 1 : 2;
                // Low 4 bits hold the match flag, the rest the partner index.
                unmatchedX[x] = (y << 4) | flag;
                unmatchedY[y] = (x << 4) | flag;
            }
        }
        if (this.enableBacktrack) {
            int n = 0;
            for (DiffBlock diffBlock : (ArrayList<DiffBlock>) matches) {
                // n visits only the x items between the end of the previous block and the start of
                // this one.
                while (n < diffBlock.x) {
                    if (unmatchedX[n] == 0) {
                        int size = matches.size();
                        int blockIndex = 0;
                        int y = 0;
                        search:
                        while (blockIndex < size) {
                            DiffBlock dBlock = (DiffBlock) matches.get(blockIndex);
                            while (y < dBlock.y) {
                                // For each still-unmatched x item, y walks the gaps between blocks
                                // in order, jumping past each block's span, and takes the first
                                // unmatched y item that itemsEqual accepts.
                                if (unmatchedY[y] == 0 && sequences.itemsEqual(n, y)) {
                                    boolean isEquals = sequences.contentsEqual(n, y);
                                    // Matches found in the gaps get flag 8 for equal contents and
                                    // 4 otherwise, distinct from the 1 and 2 given to items inside
                                    // blocks.
                                    int mask = isEquals ? 8 : 4;
                                    unmatchedX[n] = (y << 4) | mask;
                                    unmatchedY[y] = mask | (n << 4);
                                    break search;
                                }
                                y++;
                            }
                            y = dBlock.size + dBlock.y;
                            blockIndex++;
                        }
                    }
                    n++;
                }
                n = diffBlock.size + diffBlock.x;
            }
        }
    }

    /**
     * Removes the first entry whose ownerIndex equals id and whose removal equals isGood. It then
     * shifts currentIndex of every later entry down by one when isGood and up by one otherwise.
     * When no entry matches it returns null and nothing is shifted.
     */
    public static PendingMatch removeMatchAndAdjust(ArrayDeque matches, int id, boolean isGood) {
        PendingMatch targetMatch = null;
        Iterator iterator = matches.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            PendingMatch match = (PendingMatch) iterator.next();
            if (match.ownerIndex == id && match.removal == isGood) {
                targetMatch = match;
                iterator.remove();
                break;
            }
        }
        while (iterator.hasNext()) {
            PendingMatch match = (PendingMatch) iterator.next();
            if (isGood) {
                match.currentIndex--;
            } else {
                match.currentIndex++;
            }
        }
        return targetMatch;
    }
}
