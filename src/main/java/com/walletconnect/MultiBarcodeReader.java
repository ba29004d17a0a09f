/*
 * Decodes a barcode by trying a list of format-specific readers in turn and returning the first
 * result. decode rebuilds that list from the hints on each call, then decodeInternal walks it and
 * swallows each reader's ReaderException. With the ALSO_INVERTED hint, a second pass runs on
 * bit-inverted pixels. Thread interruption is checked before each attempt and ends the search with
 * NotFoundException.
 */
package com.walletconnect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class MultiBarcodeReader implements BarcodeReader {
    public BarcodeReader[] readers;
    /**
     * Hints from the last buildReaders call, passed unchanged to every sub-reader.
     */
    public Map hints;
    public static final BarcodeReader[] EMPTY_READERS;

    @Override
    public BarcodeResult decode(BillingEventLogger image, Map hints) throws NotFoundException {
        this.buildReaders(hints);
        return this.decodeInternal(image);
    }

    public BarcodeResult decodeInternal(BillingEventLogger image) throws NotFoundException {
        BarcodeReader[] readers = this.readers;
        // Happens only when decodeInternal is called directly before buildReaders has run.
        if (readers == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        for (BarcodeReader reader : readers) {
            if (Thread.currentThread().isInterrupted()) {
                throw NotFoundException.getNotFoundInstance();
            }
            try {
                // The first reader that returns wins. The order set in buildReaders therefore
                // decides which format is reported when several could match.
                return reader.decode(image, this.hints);
            } catch (ReaderException ignored) {
            }
        }

        // Invert the image and give every reader a second try
        if (this.hints != null && this.hints.containsKey(DecodeHintType.ALSO_INVERTED)) {
            PixelBuffer PixelBuffer = image.getPixelBuffer();
            int c = PixelBuffer.pixels.length;
            for (int i = 0; i < c; i++)
                PixelBuffer.pixels[i] = PixelBuffer.pixels[i] ^ 0xFFFFFFFF;
            for (BarcodeReader reader : readers) {
                if (Thread.currentThread().isInterrupted()) {
                    throw NotFoundException.getNotFoundInstance();
                }
                try {
                    return reader.decode(image, this.hints);
                } catch (ReaderException ignored) {
                }
            }
        }

        // Reached when every reader fails in every pass.
        throw NotFoundException.getNotFoundInstance();
    }

    public void buildReaders(Map hints) {
        this.hints = hints;
        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        @SuppressWarnings("unchecked") Collection<BarcodeFormat> formats =
                hints == null ? null : (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
        List<BarcodeReader> readers = new ArrayList();
        // Example: formats {QR_CODE, EAN_13} without TRY_HARDER give [linear, QR]. With TRY_HARDER
        // they give [QR, linear], so the 1D scan runs last.
        if (formats != null) {
            boolean addOneDReader =
                    formats.contains(BarcodeFormat.UPC_A) ||
                    formats.contains(BarcodeFormat.UPC_E) ||
                    formats.contains(BarcodeFormat.EAN_13) ||
                    formats.contains(BarcodeFormat.EAN_8) ||
                    formats.contains(BarcodeFormat.CODABAR) ||
                    formats.contains(BarcodeFormat.CODE_39) ||
                    formats.contains(BarcodeFormat.CODE_93) ||
                    formats.contains(BarcodeFormat.CODE_128) ||
                    formats.contains(BarcodeFormat.ITF) ||
                    formats.contains(BarcodeFormat.RSS_14) ||
                    formats.contains(BarcodeFormat.RSS_EXPANDED);
            // Put 1D readers upfront in "normal" mode
            if (addOneDReader && !tryHarder) {
                readers.add(new LinearBarcodeReader(hints));
            }
            if (formats.contains(BarcodeFormat.QR_CODE)) {
                readers.add(new QrCodeReader());
            }
            if (formats.contains(BarcodeFormat.DATA_MATRIX)) {
                readers.add(new DataMatrixReader());
            }
            if (formats.contains(BarcodeFormat.AZTEC)) {
                readers.add(new AztecReader());
            }
            if (formats.contains(BarcodeFormat.PDF_417)) {
                readers.add(new Pdf417Reader());
            }
            if (formats.contains(BarcodeFormat.MAXICODE)) {
                readers.add(new MaxiCodeReader());
            }
            // At end in "try harder" mode
            if (addOneDReader && tryHarder) {
                readers.add(new LinearBarcodeReader(hints));
            }
        }
        // Covers both a missing POSSIBLE_FORMATS hint and a format set that names none of the
        // formats checked above. The full set is then used, with the linear reader placed first or
        // last by the same TRY_HARDER rule.
        if (readers.isEmpty()) {
            if (!tryHarder) {
                readers.add(new LinearBarcodeReader(hints));
            }

            readers.add(new QrCodeReader());
            readers.add(new DataMatrixReader());
            readers.add(new AztecReader());
            readers.add(new Pdf417Reader());
            readers.add(new MaxiCodeReader());

            if (tryHarder) {
                readers.add(new LinearBarcodeReader(hints));
            }
        }
        // EMPTY_READERS only supplies the array type. The list is never empty here, so toArray
        // allocates a new array of the right size.
        this.readers = readers.toArray(EMPTY_READERS);
    }

    @Override
    public void reset() {
        // Does nothing before buildReaders has run. Otherwise it forwards reset to each reader
        // built by the last call.
        BarcodeReader[] readers = this.readers;
        if (readers != null) {
            for (BarcodeReader reader : readers) {
                reader.reset();
            }
        }
    }

    static {
        EMPTY_READERS = new BarcodeReader[0];
    }
}
