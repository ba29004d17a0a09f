/*
 * Registry of curve parameter holders keyed by object identifier, filled once in the static
 * initializer, plus static helpers for building curve values. register writes three Hashtables at
 * once: name to OID, OID to name, and OID to holder. lookupParams reads only the OID-to-holder
 * table and asks the holder for its parameters at lookup time. The other helpers build a
 * BigInteger or an EncodedPoint from decoded strings, and copy a configurable curve with a new
 * mapping.
 */
package com.walletconnect;

import java.math.BigInteger;
import java.util.Hashtable;

public abstract class NamedCurveRegistry
{
    /**
     * Name to OID; a later register call with the same name replaces the earlier entry.
     */
    public static final Hashtable oidsByName;
    /**
     * OID to holder; this is the only table lookupParams reads.
     */
    public static final Hashtable paramsByOid;
    /**
     * OID to the name it was registered under.
     */
    public static final Hashtable namesByOid;

    static
    {
        CurveParameterHolder holder13 = new CurveParameterHolder(13);
        CurveParameterHolder holder24 = new CurveParameterHolder(24);
        CurveParameterHolder holder29 = new CurveParameterHolder(29);
        ExtraCurveParameterHolder extraHolder0 = new ExtraCurveParameterHolder(0);
        ExtraCurveParameterHolder extraHolder1 = new ExtraCurveParameterHolder(1);
        ExtraCurveParameterHolder extraHolder2 = new ExtraCurveParameterHolder(2);
        ExtraCurveParameterHolder extraHolder3 = new ExtraCurveParameterHolder(3);
        ExtraCurveParameterHolder extraHolder4 = new ExtraCurveParameterHolder(4);
        ExtraCurveParameterHolder extraHolder5 = new ExtraCurveParameterHolder(5);
        CurveParameterHolder holder3 = new CurveParameterHolder(3);
        CurveParameterHolder holder4 = new CurveParameterHolder(4);
        CurveParameterHolder holder5 = new CurveParameterHolder(5);
        CurveParameterHolder holder6 = new CurveParameterHolder(6);
        CurveParameterHolder holder7 = new CurveParameterHolder(7);
        CurveParameterHolder holder8 = new CurveParameterHolder(8);
        CurveParameterHolder holder9 = new CurveParameterHolder(9);
        CurveParameterHolder holder10 = new CurveParameterHolder(10);
        CurveParameterHolder holder11 = new CurveParameterHolder(11);
        CurveParameterHolder holder12 = new CurveParameterHolder(12);
        CurveParameterHolder holder14 = new CurveParameterHolder(14);
        CurveParameterHolder holder15 = new CurveParameterHolder(15);
        CurveParameterHolder holder16 = new CurveParameterHolder(16);
        CurveParameterHolder holder17 = new CurveParameterHolder(17);
        CurveParameterHolder holder18 = new CurveParameterHolder(18);
        CurveParameterHolder holder19 = new CurveParameterHolder(19);
        CurveParameterHolder holder20 = new CurveParameterHolder(20);
        CurveParameterHolder holder21 = new CurveParameterHolder(21);
        CurveParameterHolder holder22 = new CurveParameterHolder(22);
        CurveParameterHolder holder23 = new CurveParameterHolder(23);
        CurveParameterHolder holder25 = new CurveParameterHolder(25);
        CurveParameterHolder holder26 = new CurveParameterHolder(26);
        CurveParameterHolder holder27 = new CurveParameterHolder(27);
        CurveParameterHolder holder28 = new CurveParameterHolder(28);
        // The tables must be assigned before the first register call below, or register would
        // throw NullPointerException on a null table.
        oidsByName = new Hashtable();
        paramsByOid = new Hashtable();
        namesByOid = new Hashtable();
        register("", CurveIdentifiers.CURVE_13, holder13);
        register("", CurveIdentifiers.CURVE_24, holder24);
        register("", CurveIdentifiers.CURVE_29, holder29);
        register("", CurveIdentifiers.EXTRA_CURVE_0, extraHolder0);
        register("", CurveIdentifiers.EXTRA_CURVE_1, extraHolder1);
        register("", CurveIdentifiers.EXTRA_CURVE_2, extraHolder2);
        register("", CurveIdentifiers.EXTRA_CURVE_3, extraHolder3);
        register("", CurveIdentifiers.EXTRA_CURVE_4, extraHolder4);
        register("", CurveIdentifiers.EXTRA_CURVE_5, extraHolder5);
        register("", CurveIdentifiers.CURVE_3, holder3);
        register("", CurveIdentifiers.CURVE_4, holder4);
        register("", CurveIdentifiers.CURVE_5, holder5);
        register("", CurveIdentifiers.CURVE_6, holder6);
        register("", CurveIdentifiers.CURVE_7, holder7);
        register("", CurveIdentifiers.CURVE_8, holder8);
        register("", CurveIdentifiers.CURVE_9, holder9);
        register("", CurveIdentifiers.CURVE_10, holder10);
        register("", CurveIdentifiers.CURVE_11, holder11);
        register("", CurveIdentifiers.CURVE_12, holder12);
        register("", CurveIdentifiers.CURVE_14, holder14);
        register("", CurveIdentifiers.CURVE_15, holder15);
        register("", CurveIdentifiers.CURVE_16, holder16);
        register("", CurveIdentifiers.CURVE_17, holder17);
        register("", CurveIdentifiers.CURVE_18, holder18);
        register("", CurveIdentifiers.CURVE_19, holder19);
        register("", CurveIdentifiers.CURVE_20, holder20);
        register("", CurveIdentifiers.CURVE_21, holder21);
        register("", CurveIdentifiers.CURVE_22, holder22);
        register("", CurveIdentifiers.CURVE_23, holder23);
        register("", CurveIdentifiers.CURVE_25, holder25);
        register("", CurveIdentifiers.CURVE_26, holder26);
        register("", CurveIdentifiers.CURVE_27, holder27);
        register("", CurveIdentifiers.CURVE_28, holder28);
    }

    /**
     * Reads the bytes from HexCodec.decodeAll as a big-endian unsigned magnitude: bytes 0x01 0xFF
     * give 511, and a leading 0xFF byte still gives a positive value.
     */
    public static BigInteger toBigInteger(
        String magString)
    {
        return new BigInteger(1, HexCodec.decodeAll(magString));
    }

    /**
     * Wraps the decoded bytes and the curve in an EncodedPoint and runs
     * BasepointConfigurator.configure on its point before returning, so callers receive the point
     * already configured.
     */
    public static EncodedPoint createCurveParams(
        ECCurveBase  curve,
        String S)
    {
        EncodedPoint ec = new EncodedPoint(
             curve, HexCodec.decodeAll(S));

        BasepointConfigurator.configure(ec.getPoint());

        return ec;
    }

    // Copies the curve's settings, together with a new mapping, onto a fresh copy of the curve.
    public static ECCurveBase derivePoint(ConfigurableCurve curve, ComponentRegistry gpoint)
    {
        int checkOnInit;
        ECFieldElement eFieldElem;
        // Mode and field element are read together under the curve's lock, so the copy gets a pair
        // taken at one moment.
        synchronized (curve)
        {
            checkOnInit = curve.mode;
            eFieldElem = curve.fieldElement;
        }

        CurveMapping iSupplier = new CurveMapping(curve, gpoint);
        // An unsupported mode aborts with IllegalStateException before anything is copied or
        // written.
        if (curve.supportsMode(checkOnInit) == false)
        {
            throw new IllegalStateException("");
        }

        ECCurveBase eCurve2 = curve.copy();
        // The next block writes into the copy, so a copy that is the same object would change the
        // original curve; that case throws instead.
        if (eCurve2 == curve)
        {
            throw new IllegalStateException("");
        }

        // The three fields are written under the copy's lock, matching the locked read above.
        synchronized (eCurve2)
        {
            eCurve2.mode = checkOnInit;
            eCurve2.mapping = iSupplier;
            eCurve2.fieldElement = eFieldElem;
        }

        return eCurve2;
    }

    /**
     * A null name, oid or params makes Hashtable.put throw NullPointerException; a repeated key
     * replaces its earlier value.
     */
    public static void register(String name, Asn1ObjectIdentifier oid, ProviderHolder params)
    {
        oidsByName.put(name, oid);
        namesByOid.put(oid, name);
        paramsByOid.put(oid, params);
    }

    public static ProviderInstance lookupParams(Asn1ObjectIdentifier oid)
    {
        // An unknown OID gives null rather than an exception; a null oid throws
        // NullPointerException from Hashtable.get.
        ProviderHolder eParams = (ProviderHolder) paramsByOid.get(oid);
        return null == eParams? null: eParams.getParameters();
    }
}
