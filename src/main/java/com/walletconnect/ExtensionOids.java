/*
 * Declares two identifier constants, subjectAltName and issuerAltName. A static initializer
 * assigns both and also creates a longer run of identifiers from dotted strings in the 2.5.29 and
 * 1.3.6.1.5.5.7.1 arcs. The block runs once, when the class is first initialized. Each identifier
 * is made either with the Asn1ObjectIdentifier constructor followed by intern, or through
 * CommonUtils2.createWithTag.
 */
package com.walletconnect;

public abstract class ExtensionOids extends ExtensionBase2 {

    /**
     * Subject alternative name
     */
    public static final Asn1ObjectIdentifier subjectAltName;
    /**
     * Issuer alternative name
     */
    public static final Asn1ObjectIdentifier issuerAltName;

    static {
        // The remaining identifiers are created for their side effects only.
        new Asn1ObjectIdentifier("2.5.29.9").intern();
        new Asn1ObjectIdentifier("2.5.29.14").intern();
        new Asn1ObjectIdentifier("2.5.29.15").intern();
        new Asn1ObjectIdentifier("2.5.29.16").intern();
        // Both constants are blank static finals, so the language requires each one to be assigned
        // exactly once inside this block.
        subjectAltName = new Asn1ObjectIdentifier("2.5.29.17").intern();
        // Unlike subjectAltName, this constant comes from CommonUtils2.createWithTag, whose result
        // must be an Asn1ObjectIdentifier to be stored here.
        issuerAltName = CommonUtils2.createWithTag("2.5.29.18");
        CommonUtils2.createWithTag("2.5.29.19");
        CommonUtils2.createWithTag("2.5.29.20");
        new Asn1ObjectIdentifier("2.5.29.21").intern();
        new Asn1ObjectIdentifier("2.5.29.23").intern();
        new Asn1ObjectIdentifier("2.5.29.24").intern();
        new Asn1ObjectIdentifier("2.5.29.27").intern();
        CommonUtils2.createWithTag("2.5.29.28");
        new Asn1ObjectIdentifier("2.5.29.29").intern();
        new Asn1ObjectIdentifier("2.5.29.30").intern();
        CommonUtils2.createWithTag("2.5.29.31");
        CommonUtils2.createWithTag("2.5.29.32");
        CommonUtils2.createWithTag("2.5.29.33");
        CommonUtils2.createWithTag("2.5.29.35");
        CommonUtils2.createWithTag("2.5.29.36");
        new Asn1ObjectIdentifier("2.5.29.37").intern();
        new Asn1ObjectIdentifier("2.5.29.46").intern();
        CommonUtils2.createWithTag("2.5.29.54");
        new Asn1ObjectIdentifier("1.3.6.1.5.5.7.1.1").intern();
        new Asn1ObjectIdentifier("1.3.6.1.5.5.7.1.11").intern();
        new Asn1ObjectIdentifier("1.3.6.1.5.5.7.1.12").intern();
        new Asn1ObjectIdentifier("1.3.6.1.5.5.7.1.2").intern();
        new Asn1ObjectIdentifier("1.3.6.1.5.5.7.1.3").intern();
        new Asn1ObjectIdentifier("1.3.6.1.5.5.7.1.4").intern();
        new Asn1ObjectIdentifier("2.5.29.56").intern();
        new Asn1ObjectIdentifier("2.5.29.55").intern();
        new Asn1ObjectIdentifier("2.5.29.60").intern();
    }
}
