/*
 * Reads a three-to-five element sequence into three required a5 values, an optional a5 and an
 * optional trailing pd9. g writes them back in that same order. The optional elements are told
 * apart by type and position, not by index.
 */
package com.walletconnect;

import java.util.Enumeration;

public final class PrivateKeyInfoSequence
    extends e5 {
    public final a5 first;
    public final a5 second;
    public final a5 third;
    public final a5 optionalInteger;
    public final pd9 optionalExtension;

    public PrivateKeyInfoSequence(final u5 sequence) {
        // A 2-element input throws "Bad sequence size: 2" before any element is read.
        if (sequence.size() < 3 || sequence.size() > 5) {
            throw new IllegalArgumentException((new StringBuilder()).append("Bad sequence size: ").append(sequence.size()).toString());
        }

        final Enumeration enumeration;
        enumeration = sequence.F();
        this.first = a5.C(enumeration.nextElement());
        this.second = a5.C(enumeration.nextElement());
        this.third = a5.C(enumeration.nextElement());

        q4 asn1Encodable;
        if (enumeration.hasMoreElements()) {
            asn1Encodable = (q4) enumeration.nextElement();
        } else {
            asn1Encodable = null;
        }

        // The fourth element becomes optionalInteger only if it is an a5; otherwise it is kept and
        // tried as the extension below.
        if (asn1Encodable != null && asn1Encodable instanceof a5) {
            this.optionalInteger = a5.C(asn1Encodable);

            if (enumeration.hasMoreElements()) {
                asn1Encodable = (q4) enumeration.nextElement();
            } else {
                asn1Encodable = null;
            }
        } else {
            this.optionalInteger = null;
        }

        // A leftover element's g() result is reused if it is already a pd9, rebuilt through u5.D
        // otherwise, and left null if g() returns null.
        if (asn1Encodable != null) {
            pd9 pd9Instance = null;
            q5 q5 = asn1Encodable.g();
            if ((Object) q5 instanceof pd9) {
                pd9Instance = (pd9) (Object) q5;
            } else if (q5 != null) {
                pd9Instance = new pd9(u5.D(q5));
            }
            this.optionalExtension = pd9Instance;
        } else {
            this.optionalExtension = null;
        }
    }

    @Override
    public final q5 g() {
        // Optional fields that are null are skipped, so a three-element input is written back as
        // three elements.
        eda v = new eda(8);
        v.a(this.first);
        v.a(this.second);
        v.a(this.third);

        if (this.optionalInteger != null) {
            v.a(this.optionalInteger);
        }

        if (this.optionalExtension != null) {
            v.a(this.optionalExtension);
        }

        return new gv1(v);
    }
}
