/*
 * Modular arithmetic on field elements stored as twelve 32-bit words, lowest first, with
 * primeLimbs as the modulus. multiply and square form a 24-word product through RunPenalty and
 * fold it back with reduce, which passes its leftover top carry to reduceCarry. Corrections use
 * 2^384 minus the modulus, which is 2^128 + 2^96 - 2^32 + 1, so they only add into words 0, 1, 3
 * and 4 before carrying upward.
 */
package com.walletconnect;

public abstract class Field25519Ops
{
    /**
     * Modulus words, lowest first; reduceCarry compares against it when word 11 is all ones.
     */
    public static final int[] primeLimbs = new int[]{ -1, 0, 0, -1, -2, -1, -1, -1, -1, -1, -1, -1 };
    public static final int[] extendedLimbs = new int[]{};
    public static final int[] extendedComplementLimbs = new int[]{};

    /**
     * Adds 2^128 + 2^96 - 2^32 + 1 and drops the carry out of word 11, which subtracts primeLimbs
     * once modulo 2^384. From word 3 on the running sum is never negative, so only an upward carry
     * can reach incrementAt.
     */
    public static void addSmallConstant(int[] z)
    {
        long c = (z[0] & 0xFFFFFFFFL) + 1L;
        z[0] = (int)c;
        c >>= 32;

        c += (z[1] & 0xFFFFFFFFL) - 0x00000001L;
        z[1] = (int)c;
        c >>= 32;
        if (c != 0L)
        {
            c += (z[2] & 0xFFFFFFFFL);
            z[2] = (int)c;
            c >>= 32;
        }

        c += (z[3] & 0xFFFFFFFFL) + 0x00000001L;
        z[3] = (int)c;
        c >>= 32;

        c += (z[4] & 0xFFFFFFFFL) + 0x00000001L;
        z[4] = (int)c;
        c >>= 32;
        if (c != 0L)
        {
            NatArithmetic.incrementAt(12, 5, z);
        }
    }

    public static void multiply(int[] x, int[] y, int[] z)
    {
        int[] tt = new int[24];
        RunPenalty.multiplyFieldElements(x, y, tt);
        reduce(tt, z);
    }

    public static void reduce(int[] xx, int[] z)
    {
        // Folds the upper twelve words of the 24-word product into the lower twelve.
        long xx16 = xx[16] & 0xFFFFFFFFL, xx17 = xx[17] & 0xFFFFFFFFL;
        long xx18 = xx[18] & 0xFFFFFFFFL, xx19 = xx[19] & 0xFFFFFFFFL;
        long xx20 = xx[20] & 0xFFFFFFFFL, xx21 = xx[21] & 0xFFFFFFFFL;
        long xx22 = xx[22] & 0xFFFFFFFFL, xx23 = xx[23] & 0xFFFFFFFFL;

        // The -1 in t0 reaches z as minus 2^128 + 2^96 - 2^32 + 1 (through t6 in words 0, 3 and 4
        // and through -t0 in word 1), which is what one unit of top carry is worth; the +1 added
        // to the carry passed to reduceCarry puts it back.
        long t0 = (xx[12] & 0xFFFFFFFFL) + xx20 - 1L;
        long t1 = (xx[13] & 0xFFFFFFFFL) + xx22;
        long t2 = (xx[14] & 0xFFFFFFFFL) + xx22 + xx23;
        long t3 = (xx[15] & 0xFFFFFFFFL) + xx23;
        long t4 = xx17 + xx21;
        long t5 = xx21 - xx23;
        long t6 = t0 + t5;
        long t7 = xx22 - xx23;

        // cc is signed, so each >> 32 moves a borrow as well as a carry into the next word.
        long cc = (xx[ 0] & 0xFFFFFFFFL) + t6 + 0L;
        z[ 0] = (int)cc;
        cc >>= 32;
        cc += (xx[ 1] & 0xFFFFFFFFL) + xx23 - t0 + t1;
        z[ 1] = (int)cc;
        cc >>= 32;
        cc += (xx[ 2] & 0xFFFFFFFFL) - xx21 - t1 + t2;
        z[ 2] = (int)cc;
        cc >>= 32;
        cc += (xx[ 3] & 0xFFFFFFFFL) - t2 + t3 + t6;
        z[ 3] = (int)cc;
        cc >>= 32;
        cc += (xx[ 4] & 0xFFFFFFFFL) + xx16 + xx21 + t1 - t3 + t6;
        z[ 4] = (int)cc;
        cc >>= 32;
        cc += (xx[ 5] & 0xFFFFFFFFL) - xx16 + t1 + t2 + t4;
        z[ 5] = (int)cc;
        cc >>= 32;
        cc += (xx[ 6] & 0xFFFFFFFFL) + xx18 - xx17 + t2 + t3;
        z[ 6] = (int)cc;
        cc >>= 32;
        cc += (xx[ 7] & 0xFFFFFFFFL) + xx16 + xx19 - xx18 + t3;
        z[ 7] = (int)cc;
        cc >>= 32;
        cc += (xx[ 8] & 0xFFFFFFFFL) + xx16 + xx17 + xx20 - xx19;
        z[ 8] = (int)cc;
        cc >>= 32;
        cc += (xx[ 9] & 0xFFFFFFFFL) + xx18 - xx20 + t4;
        z[ 9] = (int)cc;
        cc >>= 32;
        cc += (xx[10] & 0xFFFFFFFFL) + xx18 + xx19 - t5 + t7;
        z[10] = (int)cc;
        cc >>= 32;
        cc += (xx[11] & 0xFFFFFFFFL) + xx19 + xx20 - t7;
        z[11] = (int)cc;

        reduceCarry(z, (int)((cc >> 32) + 1L));
    }

    /**
     * Adds c times 2^128 + 2^96 - 2^32 + 1, the value of c·2^384 modulo primeLimbs, reading c as
     * unsigned; c = 0 goes straight to the final check. incrementAt runs only when word 4 left a
     * carry, and either an overflow from it or a result at least primeLimbs triggers one
     * subtraction of the modulus.
     */
    public static void reduceCarry(int[] z, int c)
    {
        long cc = 0L;
        if (c != 0)
        {
            cc += (z[0] & 0xFFFFFFFFL) + (c & 0xFFFFFFFFL);
            z[0] = (int)cc;
            cc >>= 32;

            cc += (z[1] & 0xFFFFFFFFL) - (c & 0xFFFFFFFFL);
            z[1] = (int)cc;
            cc >>= 32;
            if (cc != 0L)
            {
                cc += (z[2] & 0xFFFFFFFFL);
                z[2] = (int)cc;
                cc >>= 32;
            }

            cc += (z[3] & 0xFFFFFFFFL) + (c & 0xFFFFFFFFL);
            z[3] = (int)cc;
            cc >>= 32;

            cc += (z[4] & 0xFFFFFFFFL) + (c & 0xFFFFFFFFL);
            z[4] = (int)cc;
            cc >>= 32;
        }

        if (cc != 0L && NatArithmetic.incrementAt(12, 5, z) != 0 || (z[11] == -1 && NatArithmetic.isGreaterOrEqual(12, z, primeLimbs)))
        {
            addSmallConstant(z);
        }
    }

    public static void square(int[] x, int[] z)
    {
        int[] tt = new int[24];
        RunPenalty.squareFieldElement(x, tt);
        reduce(tt, z);
    }

    /**
     * The loop body runs before count is tested, so count 3 squares three times and count 0 or
     * less still squares once.
     */
    public static void squareTimes(int count, int[] x, int[] z)
    {
        int[] tt = new int[24];
        RunPenalty.squareFieldElement(x, tt);
        for (;;)
        {
            reduce(tt, z);
            if (--count <= 0)
            {
                break;
            }
            RunPenalty.squareFieldElement(z, tt);
        }
    }

    /**
     * After a borrow, subtracting 2^128 + 2^96 - 2^32 + 1 and ignoring the wrap adds primeLimbs
     * back; from word 3 on only a borrow can remain, so decrementAt is enough.
     */
    public static void subtract(int[] x, int[] y, int[] z)
    {
        if (NatArithmetic.subtract(12, x, y, z) != 0)
        {
            long c = (z[0] & 0xFFFFFFFFL) - 0x00000001L;
            z[0] = (int)c;
            c >>= 32;

            c += (z[1] & 0xFFFFFFFFL) + 0x00000001L;
            z[1] = (int)c;
            c >>= 32;
            if (c != 0L)
            {
                c += (z[2] & 0xFFFFFFFFL);
                z[2] = (int)c;
                c >>= 32;
            }

            c += (z[3] & 0xFFFFFFFFL) - 0x00000001L;
            z[3] = (int)c;
            c >>= 32;

            c += (z[4] & 0xFFFFFFFFL) - 0x00000001L;
            z[4] = (int)c;
            c >>= 32;
            if (c != 0L)
            {
                NatArithmetic.decrementAt(12, 5, z);
            }
        }
    }
}
