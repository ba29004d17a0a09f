/*
 * Holds a curve domain, base point, cofactor value, degree and radix. At construction it derives
 * two further values from the domain and base point: a precomputed table from
 * FieldElementEncoder.precompute and a basis array taken from a ViewModelComponentBuilder's
 * points.
 */
package com.walletconnect;

public final class KeyExchangeParams
    extends NamedParameters
{
    public final DomainParameters domain;
    public final CurvePoint base;
    public final CofactorValue cofactorValue;
    public final int degree;
    public final int radix;
    public final CurvePoint[] basis;

    public final PrecomputedPoints precomputed;

    public KeyExchangeParams(int degree, int radix, DomainParameters domain, CurvePoint base, CofactorValue cofactorValue, String version)
    {
        super(0, true, version);

        this.degree = degree;
        this.radix = radix;
        this.domain = domain;
        this.base = base;
        this.precomputed = FieldElementEncoder.precompute(domain, base);
        this.cofactorValue = cofactorValue;
        this.basis = (CurvePoint[]) new ViewModelComponentBuilder(domain, base).points;
    }
}
