package com.walletconnect;

public interface X500Oids {

    public static final Asn1ObjectIdentifier telephoneNumberOid
        = createTelephoneNumberOid();

    // Interns the common attribute identifiers and returns the telephone number one.
    static Asn1ObjectIdentifier createTelephoneNumberOid() {
        new Asn1ObjectIdentifier("2.5.4.3").intern();
        new Asn1ObjectIdentifier("2.5.4.6").intern();
        new Asn1ObjectIdentifier("2.5.4.7").intern();
        new Asn1ObjectIdentifier("2.5.4.8").intern();
        new Asn1ObjectIdentifier("2.5.4.10").intern();
        new Asn1ObjectIdentifier("2.5.4.11").intern();
        return new Asn1ObjectIdentifier("2.5.4.20").intern();
    }

    /**
     * Interface fields initialize in declaration order, so the interning in
     * createTelephoneNumberOid runs before this one.
     */
    public static final Asn1ObjectIdentifier nameOid
        = PrefsUtils.oidOf("2.5.4.41");
    public static final Asn1ObjectIdentifier organizationIdentifierOid
        = PrefsUtils.oidOf("2.5.4.97");
    public static final boolean otherOidsRegistered
        = registerOtherOids();

    // Creates the remaining identifiers for their side effects only.
    static boolean registerOtherOids() {
        new Asn1ObjectIdentifier("").intern();
        new Asn1ObjectIdentifier("").intern();
        new Asn1ObjectIdentifier("").intern();
        new Asn1ObjectIdentifier("2.5.8.1.1").intern();
        Asn1ObjectIdentifier base = new Asn1ObjectIdentifier("");
        new Asn1ObjectIdentifier("6.30", base);
        new Asn1ObjectIdentifier("6.31", base);
        new Asn1ObjectIdentifier("6.32", base);
        new Asn1ObjectIdentifier("6.33", base);
        new Asn1ObjectIdentifier("1", base);
        new Asn1ObjectIdentifier("2.5.29");
        // subBase is the 48 branch of base; only its children 2 and 1 are interned, unlike the
        // other branches of base.
        Asn1ObjectIdentifier subBase = new Asn1ObjectIdentifier("48", base);
        new Asn1ObjectIdentifier("2", subBase).intern();
        new Asn1ObjectIdentifier("1", subBase).intern();
        return true;
    }

}
