/*
 * Declares one encoder call that turns text, a format and hints into a zxing BitMatrix.
 */
package com.walletconnect;

import com.google.zxing.BarcodeFormat;

import java.util.EnumMap;

public interface BarcodeEncoder {
    com.google.zxing.common.BitMatrix encode(String contents, BarcodeFormat format, EnumMap hints);
}
