/*
 * A message type registered with a shared default instance, which newBuilder uses to obtain
 * builders. Two int fields record their presence in bitField0 bits 1 and 2. Two float lists start
 * as the shared empty list and are copied into a mutable growable list before the first append. p
 * dispatches on an operation code to return flags, schema info, new instances, builders or the
 * default instance.
 */
package com.walletconnect;

import java.util.Arrays;

public final class DetectorOptionsMessage extends com.google.android.gms.internal.mlkit_vision_barcode_bundled.l implements ProtoMessage {
    /**
     * Created and registered in the static block before any other use, so newBuilder and p can
     * rely on it being non-null.
     */
    private static final DetectorOptionsMessage DEFAULT_INSTANCE;
    /**
     * Bit 1 is set by setFirstInt and bit 2 by setSecondInt, so a field explicitly set to 0 still
     * counts as present.
     */
    private int bitField0;
    private int firstInt;
    private int secondInt;
    /**
     * Starts as the shared GrowableFloatList.EMPTY. addPointX replaces it with a private mutable
     * copy before writing, so the shared list itself never receives values.
     */
    private FloatList pointsX = GrowableFloatList.EMPTY;
    private FloatList pointsY = GrowableFloatList.EMPTY;
    private int thirdInt;
    private int fourthInt;

    static {
        DetectorOptionsMessage detectorOptionsMessage = new DetectorOptionsMessage();
        DEFAULT_INSTANCE = detectorOptionsMessage;
        com.google.android.gms.internal.mlkit_vision_barcode_bundled.l.j(DetectorOptionsMessage.class, detectorOptionsMessage);
    }

    /**
     * Copy-on-write append. If the list is not yet mutable, it is copied with capacity 10 when
     * empty, or double its size otherwise. For example, an immutable list of 3 values becomes a
     * mutable list of capacity 6 holding those 3 values. Later calls find it mutable and append
     * directly.
     */
    public static void addPointX(DetectorOptionsMessage detectorOptionsMessage, float f) {
        FloatList list = detectorOptionsMessage.pointsX;
        if (!((MutableListBase) list).mutable) {
            int size = list.size();
            int capacity = size == 0 ? 10 : size + size;
            GrowableFloatList current = (GrowableFloatList) list;
            // This rejects a capacity below the stored count, which would otherwise make
            // Arrays.copyOf drop values.
            if (capacity < current.count) {
                throw new IllegalArgumentException();
            }
            detectorOptionsMessage.pointsX = new GrowableFloatList(Arrays.copyOf(current.values, capacity), current.count, true);
        }
        GrowableFloatList floatList = (GrowableFloatList) detectorOptionsMessage.pointsX;
        floatList.addFloat(f);
    }

    /**
     * Mirrors addPointX for the Y list. The two lists grow independently, so nothing forces their
     * lengths to match.
     */
    public static void addPointY(DetectorOptionsMessage detectorOptionsMessage, float f) {
        FloatList list = detectorOptionsMessage.pointsY;
        if (!((MutableListBase) list).mutable) {
            int size = list.size();
            int capacity = size == 0 ? 10 : size + size;
            GrowableFloatList current = (GrowableFloatList) list;
            if (capacity < current.count) {
                throw new IllegalArgumentException();
            }
            detectorOptionsMessage.pointsY = new GrowableFloatList(Arrays.copyOf(current.values, capacity), current.count, true);
        }
        GrowableFloatList floatList = (GrowableFloatList) detectorOptionsMessage.pointsY;
        floatList.addFloat(f);
    }

    public static DetectorOptionsBuilder newBuilder() {
        // The cast relies on d() returning a DetectorOptionsBuilder.
        return (DetectorOptionsBuilder) DEFAULT_INSTANCE.d();
    }

    public static void setFirstInt(DetectorOptionsMessage detectorOptionsMessage, int i) {
        detectorOptionsMessage.bitField0 |= 1;
        detectorOptionsMessage.firstInt = i;
    }

    public static void setSecondInt(DetectorOptionsMessage detectorOptionsMessage, int i) {
        detectorOptionsMessage.bitField0 |= 2;
        detectorOptionsMessage.secondInt = i;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.l
    public final Object p(int i, com.google.android.gms.internal.mlkit_vision_barcode_bundled.l lVar) {
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
        }
        if (i2 == 3) {
            return new DetectorOptionsMessage();
        }
        if (i2 != 4) {
            if (i2 != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return new DetectorOptionsBuilder();
    }

    public static DetectorOptionsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
