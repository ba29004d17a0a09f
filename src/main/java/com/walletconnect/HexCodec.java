/*
 * Converts between hex text and bytes using the decoding and encoding tables of a shared
 * AsyncResultHolder. decode reads digit pairs while skipping characters the holder marks as
 * ignored, and encodeRange writes two table characters per byte. Failures are rethrown as Bouncy
 * Castle DecoderException or EncoderException.
 */
package com.walletconnect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.bouncycastle.util.encoders.DecoderException;
import org.bouncycastle.util.encoders.EncoderException;

public abstract class HexCodec {
    public static final AsyncResultHolder hexCodec = new AsyncResultHolder(18);

    public static byte[] decode(String input) {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();

        try {
            AsyncResultHolder resultHolder = hexCodec;
            byte[] out = new byte[36];
            int i = 0;
            int start = 0;
            int end;
            // skip ignored characters at the end
            for (end = input.length(); end > 0; end--) {
                if (!AsyncResultHolder.isIgnored(input.charAt(end - 1))) {
                    break;
                }
            }

            while (i < end) {
                while (i < end && AsyncResultHolder.isIgnored(input.charAt(i))) {
                    i++;
                }
                // Table entries are negative for characters that are not hex digits. A character
                // past the table's length or a missing second digit throws, and the exception is
                // wrapped as a DecoderException.
                int high = ((byte[]) resultHolder.decodingTable)[input.charAt(i++)];
                while (i < end && AsyncResultHolder.isIgnored(input.charAt(i))) {
                    i++;
                }
                int low = ((byte[]) resultHolder.decodingTable)[input.charAt(i++)];
                // OR-ing the two values gives a negative result if either is negative, so one test
                // rejects both. Example: "0a ff" yields 0x0A and 0xFF.
                if ((high | low) >= 0) {
                    out[start++] = (byte) ((high << 4) | low);
                    // Output is gathered in 36-byte blocks and flushed when a block fills; the
                    // remainder is written after the loop.
                    if (start == out.length) {
                        bOut.write(out);
                        start = 0;
                    }
                } else {
                    throw new IOException("invalid characters encountered in Hex string");
                }
            }
            if (start > 0) {
                bOut.write(out, 0, start);
            }
            return bOut.toByteArray();
        } catch (Exception exception) {
            throw new DecoderException("exception decoding Hex string: " + exception.getMessage(), exception);
        }
    }

    public static byte[] decodeFrom(int length, String input) {
        try {
            // Delegates to the holder's decodeRange with 1 and the given length; any exception
            // becomes a DecoderException.
            return hexCodec.decodeRange(1, length, input);
        } catch (Exception e) {
            throw new DecoderException("exception decoding Hex string: " + e.getMessage(), e);
        }
    }

    public static byte[] decodeAll(String input) {
        try {
            return hexCodec.decodeRange(0, input.length(), input);
        } catch (Exception e) {
            throw new DecoderException("exception decoding Hex string: " + e.getMessage(), e);
        }
    }

    public static byte[] encodeRange(int off, byte[] buf, int length) {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();

        try {
            AsyncResultHolder resultHolder = hexCodec;
            // A zero or negative length produces an empty array.
            if (length >= 0) {
                byte[] out = new byte[72];
                while (length > 0) {
                    // encode in chunks of at most 36 bytes, i.e. 72 hex characters
                    int chunk = Math.min(36, length);
                    int end = chunk + off;
                    int outOff = 0;
                    for (int i = off; i < end; i++) {
                        int v = buf[i] & 0xff;
                        // High nibble first: byte 0xAB writes table entries 10 then 11.
                        out[outOff++] = ((byte[]) resultHolder.encodingTable)[v >>> 4];
                        out[outOff++] = ((byte[]) resultHolder.encodingTable)[v & 0xf];
                    }
                    bOut.write(out, 0, outOff);
                    length -= chunk;
                    off = end;
                }
            }
        } catch (Exception e) {
            throw new EncoderException("exception encoding Hex string: " + e.getMessage(), e);
        }
        return bOut.toByteArray();
    }

    public static String encodeToString(int off, byte[] buf, int length) {
        return ByteStrings.fromBytes(encodeRange(off, buf, length));
    }
}
