/*
 * Orders two zzee byte sequences lexicographically. It walks both with zzb in step, compares each
 * pair of masked bytes, and returns the first difference. If one sequence is a prefix of the
 * other, it falls back to comparing the lengths reported by zzd.
 */
package com.walletconnect;

import com.google.android.gms.internal.auth.zzee;

import java.util.Comparator;
import java.util.NoSuchElementException;

public final class ByteStringComparator implements Comparator {
    // Compares the bytes as unsigned values, then the sizes.
    @Override
    public final int compare(Object obj, Object obj2) {
        zzee first = (zzee) obj;
        zzee second = (zzee) obj2;
        int firstSize = first.zzd();
        int secondSize = second.zzd();
        int i = 0;
        int j = 0;
        while (i < firstSize && j < secondSize) {
            if (i >= firstSize) {
                throw new NoSuchElementException();
            }
            int nextI = i + 1;
            // Masking with 0xff turns the signed byte into 0 to 255, so 0x80 compares as 128 and
            // sorts after 0x01; as a signed value it would be -128 and sort first.
            Integer left = first.zzb(i) & 0xff;
            if (j >= secondSize) {
                throw new NoSuchElementException();
            }
            int nextJ = j + 1;
            int compareTo = left.compareTo(Integer.valueOf(second.zzb(j) & 0xff));
            if (compareTo != 0) {
                return compareTo;
            }
            i = nextI;
            j = nextJ;
        }
        // Reached only when every shared position is equal. Comparing [1,2] with [1,2,3] compares
        // 2 with 3, so the shorter sequence sorts first, and equal lengths give 0.
        return Integer.valueOf(first.zzd()).compareTo(Integer.valueOf(second.zzd()));
    }
}
