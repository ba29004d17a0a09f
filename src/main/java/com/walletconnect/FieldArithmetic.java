/*
 * Binary-field arithmetic on elements of five 64-bit words, 283 bits once reduced. Addition is
 * XOR. multiply splits operands into 57-bit limbs, forms thirteen limb products and packs a
 * ten-word unreduced result. reduce folds such results modulo x^283 + x^12 + x^7 + x^5 + 1. The
 * raw multiply and square outputs must go through reduce, which multiplyReduce, squareReduce and
 * squareRepeated do.
 */
package com.walletconnect;

public abstract class FieldArithmetic
{
    public static final long[] FIELD_POLY = new long[]{
            878416384462358536L, 3513665537849438403L, -9076969306111048948L, 585610922974906400L, 34087042L
    };

    /**
     * All three arrays need at least nine entries, which also fits unreduced squares.
     */
    public static void add(long[] x, long[] y, long[] z)
    {
        z[0] = x[0] ^ y[0];
        z[1] = x[1] ^ y[1];
        z[2] = x[2] ^ y[2];
        z[3] = x[3] ^ y[3];
        z[4] = x[4] ^ y[4];
        z[5] = x[5] ^ y[5];
        z[6] = x[6] ^ y[6];
        z[7] = x[7] ^ y[7];
        z[8] = x[8] ^ y[8];
    }

    /**
     * Example: out[1] takes bits 57..63 of x0 as its low 7 bits and bits 0..49 of x1 above them;
     * out[4] is unmasked and carries bits 228 up.
     */
    public static void expand(long[] x, long[] out)
    {
        long x0 = x[0], x1 = x[1], x2 = x[2], x3 = x[3], x4 = x[4];
        out[0] = x0 & 0x1FFFFFFFFFFFFFFL;
        out[1] = ((x0 >>> 57) ^ (x1 << 7)) & 0x1FFFFFFFFFFFFFFL;
        out[2] = ((x1 >>> 50) ^ (x2 << 14)) & 0x1FFFFFFFFFFFFFFL;
        out[3] = ((x2 >>> 43) ^ (x3 << 21)) & 0x1FFFFFFFFFFFFFFL;
        out[4] = (x3 >>> 36) ^ (x4 << 28);
    }


    /**
     * zs is the lookup table inside each multiplyChunk call before its final ten words are
     * written, so it needs ten entries and zs[0] must be zero on entry, as multiplyChunk reads but
     * never sets that slot.
     */
    public static void multiply(long[] xs, long[] ys, long[] zs)
    {
        long[] u = new long[5], v = new long[5];
        expand(xs, u);
        expand(ys, v);
        long[] c = new long[26];
        multiplyChunk(zs, u[0], v[0], c, 0);
        multiplyChunk(zs, u[1], v[1], c, 2);
        multiplyChunk(zs, u[2], v[2], c, 4);
        multiplyChunk(zs, u[3], v[3], c, 6);
        multiplyChunk(zs, u[4], v[4], c, 8);
        long p0 = u[0], q0 = v[0], p1 = u[1], q1 = v[1];
        long t0 = p0 ^ p1, t1 = q0 ^ q1;
        long p2 = u[2], q2 = v[2];
        long t2 = p0 ^ p2, t3 = q0 ^ q2;
        long p4 = u[4], q4 = v[4];
        long t4 = p2 ^ p4, t5 = q2 ^ q4;
        long p3 = u[3], q3 = v[3];
        long t6 = p3 ^ p4, t7 = q3 ^ q4;
        multiplyChunk(zs, t2 ^ p3, t3 ^ q3, c, 18);
        multiplyChunk(zs, t4 ^ p1, t5 ^ q1, c, 20);
        long t8 = t0 ^ t6, t9 = t1 ^ t7;
        long ta = t8 ^ p2, tb = t9 ^ q2;
        multiplyChunk(zs, t8, t9, c, 22);
        multiplyChunk(zs, ta, tb, c, 24);
        multiplyChunk(zs, t0, t1, c, 10);
        multiplyChunk(zs, t2, t3, c, 12);
        multiplyChunk(zs, t4, t5, c, 14);
        multiplyChunk(zs, t6, t7, c, 16);
        // combine the partial products into ten 64-bit words
        long c0 = c[0];
        long c9 = c[9];
        long s1 = c0 ^ c[1];
        long s2 = s1 ^ c[2];
        long r1 = s2 ^ c[10];
        long s34 = c[3] ^ c[4];
        long r2 = s2 ^ s34 ^ c[11] ^ c[12];
        long s56 = c[5] ^ c[6];
        long s8 = s1 ^ s34 ^ s56 ^ c[8];
        long s1314 = c[13] ^ c[14];
        long r3 = s8 ^ s1314 ^ c[18] ^ c[22] ^ c[24];
        long s789 = c[7] ^ c[8] ^ c9;
        long r8 = s789 ^ c[17];
        long r7 = s789 ^ s56 ^ c[15] ^ c[16];
        long s19 = c[19] ^ c[20] ^ c[25] ^ c[24];
        long r4 = s19 ^ c[18] ^ c[23] ^ r7 ^ r1;
        long r5 = s19 ^ r2 ^ r8 ^ c[21] ^ c[22];
        long r6 = c0 ^ s8 ^ c9 ^ s1314 ^ c[21] ^ c[23] ^ c[25];
        // The r values sit on 57-bit boundaries: r1 starts at bit 57 and puts its low 7 bits into
        // zs[0], r2 starts at bit 114 and enters zs[1] shifted by 50.
        zs[0] = c0 ^ (r1 << 57);
        zs[1] = (r1 >>> 7) ^ (r2 << 50);
        zs[2] = (r2 >>> 14) ^ (r3 << 43);
        zs[3] = (r3 >>> 21) ^ (r4 << 36);
        zs[4] = (r4 >>> 28) ^ (r5 << 29);
        zs[5] = (r5 >>> 35) ^ (r6 << 22);
        zs[6] = (r6 >>> 42) ^ (r7 << 15);
        zs[7] = (r7 >>> 49) ^ (r8 << 8);
        zs[8] = (r8 >>> 56) ^ (c9 << 1);
        zs[9] = (c9 >>> 63);
    }

    /**
     * Carry-less product of two 57-bit values from a table of B times 0..7. The low three bits of
     * A seed aLo, then passes at k = 48, 39, 30, 21, 12, 3 each take nine bits as three 3-bit
     * windows. T >>> -k equals T >>> (64 - k), the part of T << k spilling into aHi.
     */
    public static void multiplyChunk(long[] x, long A, long B, long[] z, int zOff)
    {
        x[1] = B;
        x[2] = B << 1;
        x[3] = x[2] ^ B;
        x[4] = x[2] << 1;
        x[5] = x[4] ^ B;
        x[6] = x[3] << 1;
        x[7] = x[6] ^ B;
        long aHi = 0, u = A, aLo = x[(int)u & 7];
        int k = 48;
        do
        {
            u = A >>> k;
            long T = x[(int)u & 7] ^ (x[(int)(u >>> 3) & 7] << 3)
                            ^ (x[(int)(u >>> 6) & 7] << 6);
            aLo ^= (T << k);
            aHi ^= (T >>> -k);
            k -= 9;
        }
        while (k > 0);
        // Restores bits that the << 6 table shift pushes past bit 63, which happens only when B's
        // bit 56 is set.
        aHi ^= (A & 0x100804020100800L & ((B << 7) >> 63)) >>> 8;
        z[zOff    ] = aLo & 0x01FFFFFFFFFFFFFFL;
        z[zOff + 1] = aHi << 7 ^ aLo >>> 57;
    }

    /**
     * The fifth word is below 2^27 after reduce, so the int cast drops nothing.
     */
    public static void square(long[] x, long[] z)
    {
        MiscUtils2.interleaveBits(4, x, z);
        int x4 = (int)x[4];
        z[8] = MiscUtils2.spreadIntBits(x4);
    }

    public static void multiplyReduce(long[] x, long[] y, long[] z)
    {
        long[] t = new long[10];
        multiply(x, y, t);
        reduce(t, z);
    }

    /**
     * Uses x^283 = x^12 + x^7 + x^5 + 1. A bit of word j ≥ 5 lands 37, 42, 44 and 49 bits up in
     * word j − 5, and its overflow lands 27, 22, 20 and 15 bits down in word j − 4. z8 is folded
     * into z4 first, so t can then return z4's bits above 27 to word 0.
     */
    public static void reduce(long[] z, long[] zOut)
    {
        long z0 = z[0], z1 = z[1], z2 = z[2], z3 = z[3], z4 = z[4], z5 = z[5];
        long z6 = z[6], z7 = z[7], z8 = z[8];
        z4 ^= (z8 >>> 27) ^ (z8 >>> 22) ^ (z8 >>> 20) ^ (z8 >>> 15);
        long t = z4 >>> 27;
        zOut[0] = z0 ^ (z5 << 37) ^ (z5 << 42) ^ (z5 << 44) ^ (z5 << 49)
                ^ t ^ (t << 5) ^ (t << 7) ^ (t << 12);
        zOut[1] = z1 ^ (z6 << 37) ^ (z6 << 42) ^ (z6 << 44) ^ (z6 << 49)
                ^ (z5 >>> 27) ^ (z5 >>> 22) ^ (z5 >>> 20) ^ (z5 >>> 15);
        zOut[2] = z2 ^ (z7 << 37) ^ (z7 << 42) ^ (z7 << 44) ^ (z7 << 49)
                ^ (z6 >>> 27) ^ (z6 >>> 22) ^ (z6 >>> 20) ^ (z6 >>> 15);
        zOut[3] = z3 ^ (z8 << 37) ^ (z8 << 42) ^ (z8 << 44) ^ (z8 << 49)
                ^ (z7 >>> 27) ^ (z7 >>> 22) ^ (z7 >>> 20) ^ (z7 >>> 15);
        zOut[4] = z4 & 0x7FFFFFF;
    }

    public static void squareReduce(long[] x, long[] z)
    {
        long[] t = new long[9];
        square(x, t);
        reduce(t, z);
    }

    /**
     * Squares at least once even if count ≤ 0; count = 3 yields t^8.
     */
    public static void squareRepeated(int count, long[] t, long[] z)
    {
        long[] u = new long[9];
        square(t, u);
        while (true)
        {
            reduce(u, z);
            if (--count <= 0)
            {
                break;
            }
            square(z, u);
        }
    }
}
