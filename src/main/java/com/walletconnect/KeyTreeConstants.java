/*
 * Interface constants for ASN.1 object identifiers. Some are built inline, some are taken from
 * CommonKeys, and the rest come from static helper methods. Interface fields initialize in textual
 * order, which matters because createGatewayKey reads rootKey.
 */
package com.walletconnect;

public interface KeyTreeConstants {
    /**
     * Must stay declared before gatewayKey, whose initializer uses rootKey; moving it below would
     * give that method null.
     */
    static final Asn1ObjectIdentifier rootKey = new Asn1ObjectIdentifier("");
    static final Asn1ObjectIdentifier gatewayKey = createGatewayKey();
    static final Asn1ObjectIdentifier defaultKey = new Asn1ObjectIdentifier("");
    static final Asn1ObjectIdentifier fallbackKey = createFallbackKey();
    static final Asn1ObjectIdentifier primaryKey = CommonKeys.primary;
    static final Asn1ObjectIdentifier secondaryKey = CommonKeys.secondary;
    static final Asn1ObjectIdentifier groupKey = createGroupKey();
    static final Asn1ObjectIdentifier headerKey = createHeaderKey();
    static final Asn1ObjectIdentifier footerKey = CommonKeys.footer;

    /**
     * Builds three identifiers that are not used further and returns the shared
     * CommonKeys.fallback.
     */
    static Asn1ObjectIdentifier createFallbackKey() {
        Asn1ObjectIdentifier rootId = new Asn1ObjectIdentifier("");
        Asn1ObjectIdentifier parallelId = new Asn1ObjectIdentifier("");
        Asn1ObjectIdentifier sslId = new Asn1ObjectIdentifier("");
        return CommonKeys.fallback;
    }

    /**
     * Constructs identifiers from rootKey with the strings 1 to 5, and likewise from a fresh root,
     * then returns another newly built identifier instead of any of them.
     */
    static Asn1ObjectIdentifier createGatewayKey() {
        Asn1ObjectIdentifier rootId2 = new Asn1ObjectIdentifier("1", rootKey);
        Asn1ObjectIdentifier parallelId2 = new Asn1ObjectIdentifier("2", rootKey);
        Asn1ObjectIdentifier sslId2 = new Asn1ObjectIdentifier("3", rootKey);
        Asn1ObjectIdentifier pkcsId12 = new Asn1ObjectIdentifier("4", rootKey);
        Asn1ObjectIdentifier signatureId2 = new Asn1ObjectIdentifier("5", rootKey);
        Asn1ObjectIdentifier rootId3 = new Asn1ObjectIdentifier("");
        Asn1ObjectIdentifier parallelId3 = new Asn1ObjectIdentifier("1", rootId3);
        Asn1ObjectIdentifier sslId3 = new Asn1ObjectIdentifier("2", rootId3);
        Asn1ObjectIdentifier pkcsId13 = new Asn1ObjectIdentifier("3", rootId3);
        Asn1ObjectIdentifier signatureId3 = new Asn1ObjectIdentifier("4", rootId3);
        Asn1ObjectIdentifier dvcsId2 = new Asn1ObjectIdentifier("5", rootId3);
        return new Asn1ObjectIdentifier("");
    }

    /**
     * Reads CommonKeys.fallback into locals and returns CommonKeys.group.
     */
    static Asn1ObjectIdentifier createGroupKey() {
        Asn1ObjectIdentifier ist = CommonKeys.fallback;
        Asn1ObjectIdentifier scr = CommonKeys.fallback;
        Asn1ObjectIdentifier vec = CommonKeys.fallback;
        Asn1ObjectIdentifier dht = CommonKeys.fallback;
        return CommonKeys.group;
    }

    /**
     * Same pattern as createGroupKey, but it returns CommonKeys.header.
     */
    static Asn1ObjectIdentifier createHeaderKey() {
        Asn1ObjectIdentifier ist = CommonKeys.fallback;
        Asn1ObjectIdentifier scr = CommonKeys.fallback;
        Asn1ObjectIdentifier vec = CommonKeys.fallback;
        Asn1ObjectIdentifier dht = CommonKeys.fallback;
        return CommonKeys.header;
    }
}
