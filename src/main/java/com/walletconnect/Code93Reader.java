/*
 * Decodes a Code 93 barcode from one row of pixels. It slides a six-run window along the row until
 * the runs form the '*' start pattern, then reads one six-run character at a time until '*'
 * appears again as the stop pattern. It then verifies the two trailing check characters and
 * expands the two-character shift pairs into full ASCII. toPattern turns six run widths into a bit
 * pattern that is looked up in CHARACTER_ENCODINGS, whose positions line up with ALPHABET. The
 * counters and decodedChars fields are reused by every decodeRow call.
 */
package com.walletconnect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import java.util.Arrays;
import java.util.Map;

public final class Code93Reader extends LinearBarcodeReader {
    /**
     * Parallel to CHARACTER_ENCODINGS: the character at index i is the one whose pattern sits at
     * index i; both hold 48 entries, and checksums index only the first 47.
     */
    public static final char[] ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd*".toCharArray();
    public static final int[] CHARACTER_ENCODINGS = {276, 328, 324, 322, 296, 292, 290, 336, 274, 266, 424, 420, 418, 404, 402, 394, 360, 356, 354, 308, 282, 344, 332, 326, 300, 278, 436, 434, 428, 422, 406, 410, 364, 358, 310, 314, 302, 468, 466, 458, 366, 374, 430, 294, 474, 470, 306, 350};
    /**
     * The '*' entry at index 47 marks both the start and the stop of a symbol.
     */
    public static final int ASTERISK_ENCODING = CHARACTER_ENCODINGS[47];
    /**
     * Width scratch for six runs, alternating bar and space; reset at the start of each decodeRow,
     * so concurrent calls on one instance would overwrite each other.
     */
    public final int[] counters = new int[6];
    /**
     * Collects raw alphabet characters, including shift letters and both check characters, before
     * they are stripped and expanded.
     */
    public final StringBuilder decodedChars = new StringBuilder(20);

    /**
     * Checks the character at checkPosition against every character before it: weights run 1, 2,
     * ... from the nearest character leftwards and restart at 1 after weightMax, and the weighted
     * sum of alphabet indexes mod 47 picks the expected character. Example: for "124" at position
     * 2, '2' gives 2×1 and '1' gives 1×2, total 4, ALPHABET[4] is '4', so it passes; a mismatch
     * throws ChecksumException.
     */
    public static void checkOneChecksum(StringBuilder builder, int checkPosition, int weightMax) throws ChecksumException {
        int weight = 1;
        int total = 0;
        for (int pos = checkPosition - 1; pos >= 0; pos--) {
            total += "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd*".indexOf(builder.charAt(pos)) * weight;
            weight++;
            if (weight > weightMax) {
                weight = 1;
            }
        }
        if (builder.charAt(checkPosition) != ALPHABET[total % 47]) {
            throw ChecksumException.getChecksumInstance();
        }
    }

    /**
     * Scales the six widths so they total about 9 units and packs them into bits: an even index
     * (bar) shifts in that many 1s, an odd index (space) that many 0s. Any width that scales below
     * 1 or above 4 returns -1.
     */
    public static int toPattern(int[] counterValues) {
        int sum = 0;
        for (int value : counterValues) {
            sum += value;
        }
        int length = counterValues.length;
        int pattern = 0;
        for (int index = 0; index < length; index++) {
            // Example: {2,2,2,2,2,2} sums to 12, each width scales to 1.5 and rounds to 2, giving
            // binary 110011001100 = 3276; doubling every width gives the same result. All-zero
            // counters give NaN, which rounds to 0 and returns -1.
            int round = Math.round((counterValues[index] * 9.0f) / sum);
            if (round < 1 || round > 4) {
                return -1;
            }
            if ((index & 1) == 0) {
                int bit = 0;
                while (bit < round) {
                    bit++;
                    pattern = (pattern << 1) | 1;
                }
            } else {
                pattern <<= round;
            }
        }
        return pattern;
    }

    /**
     * Works in two phases: the outer pixel loop finds the start pattern, then the inner loops read
     * characters until the stop pattern and either return a result or throw NotFoundException,
     * ChecksumException or FormatException.
     */
    @Override
    public BarcodeResult decodeRow(int rowNumber, BitRow row, Map hints) throws ChecksumException, FormatException, NotFoundException {
        int[] theCounters = this.counters;
        Arrays.fill(theCounters, 0);
        StringBuilder sb = this.decodedChars;
        sb.setLength(0);
        int width = row.size;
        // Scanning begins at the first bar; patternStart tracks where the current six-run window
        // begins.
        int offset = row.nextSetBit(0);
        int patternLength = theCounters.length;
        int patternStart = offset;
        boolean isWhite = false;
        int counterPosition = 0;
        while (offset < width) {
            // XOR with isWhite makes the test mean "pixel has the current run's colour", so a
            // matching pixel just lengthens that run.
            if (row.get(offset) ^ isWhite) {
                theCounters[counterPosition] = theCounters[counterPosition] + 1;
            } else {
                // The window is tested only once all six runs are filled; before that a colour
                // change just opens the next run.
                if (counterPosition == patternLength - 1) {
                    if (toPattern(theCounters) == ASTERISK_ENCODING) {
                        // offset is the first pixel past the matched start pattern; characters are
                        // read from the next bar on.
                        int nextStart = row.nextSetBit(offset);
                        int end = row.size;
                        Arrays.fill(theCounters, 0);
                        while (true) {
                            // Each pass reads one character's six runs from nextStart; a run out
                            // of range or a pattern absent from the table rejects the row with
                            // NotFoundException.
                            LinearBarcodeReader.readRunLengths(nextStart, row, theCounters);
                            int pattern = toPattern(theCounters);
                            if (pattern < 0) {
                                throw NotFoundException.getNotFoundInstance();
                            }
                            int index = 0;
                            while (true) {
                                // Linear search over the 48 encodings; the matching index selects
                                // the character from ALPHABET.
                                int[] encodings = CHARACTER_ENCODINGS;
                                if (index >= encodings.length) {
                                    throw NotFoundException.getNotFoundInstance();
                                }
                                if (encodings[index] == pattern) {
                                    char c = ALPHABET[index];
                                    sb.append(c);
                                    int counterCount = theCounters.length;
                                    // afterPattern is the first pixel past this character; the
                                    // next character starts at the next bar after it.
                                    int afterPattern = nextStart;
                                    for (int k = 0; k < counterCount; k++) {
                                        afterPattern += theCounters[k];
                                    }
                                    int nextSet = row.nextSetBit(afterPattern);
                                    // Any character other than '*' is kept and the outer loop
                                    // reads the next one; a '*' here is the stop pattern.
                                    if (c != '*') {
                                        nextStart = nextSet;
                                        break;
                                    }
                                    // The stop '*' is not part of the content, so it is removed
                                    // again.
                                    sb.deleteCharAt(sb.length() - 1);
                                    int lastPatternSize = 0;
                                    for (int k = 0; k < counterCount; k++) {
                                        lastPatternSize += theCounters[k];
                                    }
                                    // A bar must follow the stop pattern: if nextSetBit reaches
                                    // the row's end or lands on a space, the row is rejected.
                                    if (nextSet == end || !row.get(nextSet)) {
                                        throw NotFoundException.getNotFoundInstance();
                                    }
                                    int encodedLength = sb.length();
                                    // Only the two check characters are required; the data itself
                                    // may be empty.
                                    if (encodedLength < 2) {
                                        throw NotFoundException.getNotFoundInstance();
                                    }
                                    // The first check character covers all data with weights
                                    // cycling up to 20; the second covers the data plus the first
                                    // check character with weights up to 15.
                                    checkOneChecksum(sb, encodedLength - 2, 20);
                                    checkOneChecksum(sb, encodedLength - 1, 15);
                                    // Both check characters are dropped before expansion.
                                    sb.setLength(encodedLength - 2);
                                    // Expand the two-character shift sequences (a-d followed by A-Z) into full ASCII.
                                    int contentLength = sb.length();
                                    StringBuilder decoded = new StringBuilder(contentLength);
                                    for (int pos = 0; pos < contentLength; pos++) {
                                        char charAt = sb.charAt(pos);
                                        // Examples: "dA" becomes 'a', "aA" becomes code 1, "cZ"
                                        // becomes ':'; characters outside 'a'..'d' are copied
                                        // unchanged.
                                        if (charAt >= 'a' && charAt <= 'd') {
                                            // A shift letter in the last position has no partner
                                            // and throws FormatException.
                                            if (pos >= contentLength - 1) {
                                                throw FormatException.getFormatInstance();
                                            }
                                            pos++;
                                            int next = sb.charAt(pos);
                                            char expanded;
                                            switch (charAt) {
                                                case 'a':
                                                    if (next < 'A' || next > 'Z') {
                                                        throw FormatException.getFormatInstance();
                                                    }
                                                    // 'a' with 'A'..'Z' gives codes 1..26.
                                                    expanded = (char) (next - 64);
                                                    break;
                                                case 'b':
                                                    // Examples for 'b': "bA" is 65-38 = 27, "bF" is
                                                    // 70-11 = 59 (';'), "bK" is 75+16 = 91 ('['), "bP"
                                                    // is 80+43 = 123 ('{').
                                                    if (next >= 'A' && next <= 'E') {
                                                        expanded = (char) (next - 38);
                                                        break;
                                                    }
                                                    if (next >= 'F' && next <= 'J') {
                                                        expanded = (char) (next - 11);
                                                        break;
                                                    }
                                                    if (next >= 'K' && next <= 'O') {
                                                        expanded = (char) (next + 16);
                                                        break;
                                                    }
                                                    if (next >= 'P' && next <= 'T') {
                                                        expanded = (char) (next + 43);
                                                        break;
                                                    }
                                                    if (next == 'U') {
                                                        expanded = '\0';
                                                        break;
                                                    }
                                                    if (next == 'V') {
                                                        expanded = '@';
                                                        break;
                                                    }
                                                    if (next == 'W') {
                                                        expanded = '`';
                                                        break;
                                                    }
                                                    // 'X', 'Y' and 'Z' all give 127; any other partner
                                                    // letter throws FormatException.
                                                    if (next < 'X' || next > 'Z') {
                                                        throw FormatException.getFormatInstance();
                                                    }
                                                    expanded = '\u007f';
                                                    break;
                                                case 'c':
                                                    // 'c' with 'A'..'O' gives codes 33..47 ('!' to '/');
                                                    // beyond that range only 'Z' is accepted.
                                                    if (next >= 'A' && next <= 'O') {
                                                        expanded = (char) (next - 32);
                                                        break;
                                                    }
                                                    if (next != 'Z') {
                                                        throw FormatException.getFormatInstance();
                                                    }
                                                    expanded = ':';
                                                    break;
                                                case 'd':
                                                    if (next < 'A' || next > 'Z') {
                                                        throw FormatException.getFormatInstance();
                                                    }
                                                    // 'd' with 'A'..'Z' gives lowercase 'a'..'z'.
                                                    expanded = (char) (next + 32);
                                                    break;
                                                default:
                                                    expanded = '\0';
                                                    break;
                                            }
                                            decoded.append(expanded);
                                        } else {
                                            decoded.append(charAt);
                                        }
                                    }
                                    String decodeExtended = decoded.toString();
                                    // patternStart is the start pattern's first pixel and offset
                                    // the pixel just past it, so their midpoint is its centre.
                                    float left = (patternStart + offset) / 2.0f;
                                    // nextStart still holds the stop pattern's first pixel, so
                                    // adding half its width gives the stop pattern's centre;
                                    // example: start 400, width 18 gives 409.
                                    float right = (lastPatternSize / 2.0f) + nextStart;
                                    float y = rowNumber;
                                    BarcodePoint[] points = {new BarcodePoint(left, y), new BarcodePoint(right, y)};
                                    BarcodeResult result = new BarcodeResult(decodeExtended, null, points, BarcodeFormat.CODE_93);
                                    result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]G0");
                                    return result;
                                }
                                index++;
                            }
                        }
                    } else {
                        // No start pattern yet: drop the oldest bar and space, advance
                        // patternStart by their widths and keep the other four runs, so the window
                        // stays aligned on a bar. Example: {3,1,2,1,1,4} becomes {2,1,1,4,0,0},
                        // patternStart grows by 4, and the new run at index 4 then starts at 1.
                        patternStart += theCounters[0] + theCounters[1];
                        for (int k = 2; k < patternLength; k++) {
                            theCounters[k - 2] = theCounters[k];
                        }
                        theCounters[patternLength - 2] = 0;
                        theCounters[patternLength - 1] = 0;
                        counterPosition--;
                    }
                } else {
                    counterPosition++;
                }
                // The pixel that ended the previous run is the first pixel of the new one, so the
                // new run starts at 1 and the colour flips.
                theCounters[counterPosition] = 1;
                isWhite = !isWhite;
            }
            offset++;
        }
        // Reaching the row's end without a start pattern means this row holds no readable symbol.
        throw NotFoundException.getNotFoundInstance();
    }
}
