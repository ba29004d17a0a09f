/*
 * Pairs a seed with a count, built either from a two-element v5 or from a byte array and an int. g
 * emits the seed first and the count second.
 */
package com.walletconnect;

public final class SeedParameters
    extends f5 {
    public final k4 seed;
    public final b5 count;

    public SeedParameters(final v5 sequence) {
        // Any size other than 2, for example 3, throws before either element is read.
        if (sequence.size() != 2) {
            throw new IllegalArgumentException("Bad sequence size: " + sequence.size());
        }

        this.seed = k4.I(sequence.J(0));
        this.count = b5.G(sequence.J(1));
    }

    public SeedParameters(final byte[] seed, final int count) {
        // A null seed fails here; the count is passed on without any check.
        if (seed == null) {
            throw new IllegalArgumentException("'seed' cannot be null");
        }
        this.seed = new ku1(seed);
        this.count = new b5(count);
    }

    @Override
    public final r5 g() {
        s4 vector = new s4(2);
        vector.a(this.seed);
        vector.a(this.count);
        return new hv1(vector);
    }
}
