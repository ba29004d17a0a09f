/*
 * Sets up barcode decoding for a scanner. The constructor installs the uncaught-exception handler
 * on its own decode thread, limits the hint map to the given formats and builds readers from those
 * hints. The state starts as INITIALIZED and changes through applyState. That method also tells
 * the caller whether decoding should continue and, in single-scan mode, posts the scanner's
 * completion runnable to the UI handler.
 */
package com.walletconnect;

import com.budiyev.android.codescanner.Decoder$State;
import com.budiyev.android.codescanner.ScanMode;
import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.List;

public final class BarcodeDecoder2 {
    public final Object stateLock = new Object();
    public final MultiBarcodeReader resultCollector = new MultiBarcodeReader();
    public final DecodeThread decodeThread = new DecodeThread(this);
    public final TaggedDelegate scanController;
    public final EnumMap decodeHints;

    // Mutable state
    public volatile ResultDispatcher resultCallback;
    public volatile Decoder$State decoderState;
    public volatile DecoderCore decoderInstance;

    public BarcodeDecoder2(
            final TaggedDelegate eventDispatcher,
            final UncaughtHandler uncaughtHandler,
            final List formats,
            final ResultDispatcher resultCallback
    ) {
        // Installed in the constructor, so the handler is in place before any code can start the
        // decode thread.
        decodeThread.setUncaughtExceptionHandler(uncaughtHandler);
        decodeHints = new EnumMap<>(DecodeHintType.class);
        decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // Readers are built from the hints right after the formats are added, so they only see the
        // requested formats.
        resultCollector.buildReaders(decodeHints);
        this.resultCallback = resultCallback;
        scanController = eventDispatcher;
        decoderState = Decoder$State.INITIALIZED;
    }

    /**
     * Stores the state, then decides whether to restart. DECODED in PREVIEW mode returns false.
     * DECODED in SINGLE mode marks singleScanDone, posts singleScanRunnable and returns true.
     * Every other case returns true. The dispatcher's target is cast to CodeScanner, so it must
     * hold one.
     */
    public static boolean applyState(BarcodeDecoder2 decoder, Decoder$State state) {
        decoder.decoderState = state;

        TaggedDelegate dispatcher = decoder.scanController;
        boolean shouldRestart;

        if (state == Decoder$State.DECODED) {
            ScanMode scanMode = ((CodeScanner) dispatcher.target).scanMode;
            if (scanMode == ScanMode.PREVIEW) {
                shouldRestart = false;
            } else {
                shouldRestart = true;
                if (scanMode == ScanMode.SINGLE) {
                    ((CodeScanner) dispatcher.target).singleScanDone = true;
                    CodeScanner scanner = (CodeScanner) dispatcher.target;
                    scanner.uiHandler.post(scanner.singleScanRunnable);
                }
            }
        } else {
            shouldRestart = true;
        }
        return shouldRestart;
    }
}
