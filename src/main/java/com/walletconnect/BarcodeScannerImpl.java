/*
 * Runs barcode detection on ML Kit frames and reports each call to several logging sinks. load
 * records whether the detector reports items, and that choice later selects the thick or thin
 * model type. run checks the frame, calls the detector under the instance lock, and sends the
 * outcome to logDetection on both success and failure. logDetection maps each barcode's format and
 * value type to logging enums, logs a detect event, submits an aggregated event task and sends a
 * telemetry invocation unless a recent upload failed. The static isColdCall flag is shared by all
 * instances: release sets it back to true and a successful run clears it.
 */
package com.walletconnect;

import android.os.SystemClock;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpi;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpj;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpk;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpv;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpw;
import com.google.android.gms.internal.mlkit_vision_barcode.zzu;
import com.google.android.gms.internal.mlkit_vision_barcode.zzvj;
import com.google.mlkit.common.MlKitException;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class BarcodeScannerImpl extends MlKitProcessorBase {
    public final ItemProvider detector;
    public final EventLogger eventLogger;
    public final CompositeHandler2 telemetry;
    public final StreamingFormatChecker formatChecker = new StreamingFormatChecker();
    public boolean thickModel;
    /**
     * Static, so one success or release affects every instance; it starts true.
     */
    public static boolean isColdCall = true;
    public static final ScannerDefaults DEFAULTS = ScannerDefaults.INSTANCE;

    public BarcodeScannerImpl(MlKitAppContext mlKitContext, ScannerOptions barcodeScannerOptions, ItemProvider barcodeDetector, EventLogger eventLogger) {
        // Rejects a null context up front because the telemetry handler needs its application
        // context.
        if (mlKitContext == null) {
            throw new NullPointerException("MlKitContext can not be null");
        }
        this.detector = barcodeDetector;
        this.eventLogger = eventLogger;
        this.telemetry = new CompositeHandler2(mlKitContext.getApplicationContext());
    }

    @Override
    public final synchronized void load() {
        // Kept in a field so that release and logDetection report the model type chosen here;
        // before load it stays false.
        this.thickModel = this.detector.hasItems();
    }

    @Override
    public final synchronized void release() {
        // Resetting the detector goes with marking the next run as a cold call again.
        this.detector.reset();
        isColdCall = true;
        EventLogger eventLogger = this.eventLogger;
        MetricsSource builder = new MetricsSource();
        // Reports thick or thin from the value captured in load, so a release with no prior load
        // reports thin.
        builder.modelType = this.thickModel ? zzpi.TYPE_THICK : zzpi.TYPE_THIN;
        DetectionInfoBuilder builder2 = new DetectionInfoBuilder();
        builder2.options = BarcodeFormats.optionsOf(null);
        builder.options = new OptionsInfo(builder2);
        eventLogger.log(new ComplexColor(builder), zzpk.ON_DEVICE_BARCODE_CLOSE, eventLogger.currentTime());
    }

    @Override
    public final Object run(FrameMetadata metadata) throws MlKitException {
        List list;
        synchronized (this) {
            // The start time is taken before the format check, so the logged latency includes that
            // check.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            this.formatChecker.check(metadata);
            try {
                if (false) {
                    throw (MlKitException) null;
                }
                list = this.detector.getItems(metadata);
                logDetection(zzpj.NO_ERROR, elapsedRealtime, metadata, list);
                // Cleared only after the detection and its log, so the first success after load or
                // release is still logged as cold.
                isColdCall = false;
            } catch (MlKitException e) {
                // Error code 14 is logged as a model that was not downloaded and any other code as
                // unknown, with no barcodes; the exception is then rethrown to the caller.
                logDetection(e.getErrorCode() == 14 ? zzpj.MODEL_NOT_DOWNLOADED : zzpj.UNKNOWN_ERROR, elapsedRealtime, metadata, null);
                throw e;
            }
        }
        return list;
    }

    public final void logDetection(zzpj errorCode, long startTime, FrameMetadata frameMetadata, List list) {
        com.google.android.gms.internal.mlkit_vision_barcode.p formats = new com.google.android.gms.internal.mlkit_vision_barcode.p();
        com.google.android.gms.internal.mlkit_vision_barcode.p valueTypes = new com.google.android.gms.internal.mlkit_vision_barcode.p();
        if (list != null) {
            // Each barcode is backed by one of two parcel types: kind 0 reads the format from zzvj
            // and any other kind reads it from zzu.
            for (DetectedBarcode barcode : (List<DetectedBarcode>) list) {
                BarcodeSource source = (BarcodeSource) barcode.value;
                int kind = source.kind;
                AbstractSafeParcelable parcelable = source.parcelable;
                int format;
                switch (kind) {
                    case 0:
                        format = ((zzvj) parcelable).a;
                        break;
                    default:
                        format = ((zzu) parcelable).a;
                        break;
                }
                // Formats above 4096 and zero count as unknown.
                int formatKey = -1;
                if (format <= 4096) {
                    if (format != 0) {
                        formatKey = format;
                    }
                } else {
                    format = -1;
                    formatKey = format;
                }
                // Keys with no map entry fall back to FORMAT_UNKNOWN, so format 0 or 5000 ends up
                // unknown unless key -1 is mapped.
                zzpv formatValue = (zzpv) BarcodeFormats.FORMATS.get(formatKey);
                if (formatValue == null) {
                    formatValue = zzpv.FORMAT_UNKNOWN;
                }
                formats.a(formatValue);
                BarcodeSource typeSource = (BarcodeSource) barcode.value;
                int typeKind = typeSource.kind;
                AbstractSafeParcelable typeParcelable = typeSource.parcelable;
                int valueType;
                switch (typeKind) {
                    case 0:
                        valueType = ((zzvj) typeParcelable).k;
                        break;
                    default:
                        valueType = ((zzu) typeParcelable).d;
                        break;
                }
                // Value types get no range check; any unmapped value becomes TYPE_UNKNOWN.
                zzpw typeValue = (zzpw) BarcodeFormats.VALUE_TYPES.get(valueType);
                if (typeValue == null) {
                    typeValue = zzpw.TYPE_UNKNOWN;
                }
                valueTypes.a(typeValue);
            }
        }
        // Measured on the monotonic clock, so the duration is unaffected by wall-clock changes.
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        DetectEventSupplier detectEvent = new DetectEventSupplier(this, elapsed, errorCode, formats, valueTypes, frameMetadata);
        // Passes a supplier that holds this call's data instead of a built event.
        this.eventLogger.logLazily(detectEvent, zzpk.ON_DEVICE_BARCODE_DETECT);
        DetectionInfoBuilder builder = new DetectionInfoBuilder();
        builder.errorCode = errorCode;
        // Reads the flag before run clears it, which is why the first successful call is flagged
        // cold.
        builder.isColdCall = isColdCall;
        builder.options = BarcodeFormats.optionsOf(null);
        builder.inputFormats = formats.d();
        builder.outputFormats = valueTypes.d();
        DetectionInfo detectionInfo = new DetectionInfo(builder);
        AggregatedEventSupplier aggregatedEvent = new AggregatedEventSupplier(this);
        EventLogger eventLogger = this.eventLogger;
        zzpk eventType = zzpk.AGGREGATED_ON_DEVICE_BARCODE_DETECTION;
        // The aggregated log task is handed to an executor through execute rather than run inline.
        com.google.mlkit.common.sdkinternal.a.c().execute(new AggregatedLogTask(eventLogger, eventType, detectionInfo, elapsed, aggregatedEvent));
        long currentTimeMillis = System.currentTimeMillis();
        boolean thickModel = this.thickModel;
        // The wall-clock start is derived from the monotonic duration; for example, now 10,000 ms
        // and elapsed 40 ms gives 9,960 ms.
        long startMillis = currentTimeMillis - elapsed;
        CompositeHandler2 telemetry = this.telemetry;
        // One of two method keys is chosen by model type.
        int methodKey = thickModel ? 24302 : 24301;
        int errorValue = errorCode.zza();
        // Locking the telemetry handler keeps the failure-time check and the upload together for
        // concurrent callers.
        synchronized (telemetry) {
            long now = SystemClock.elapsedRealtime();
            // Telemetry is skipped for 30 minutes after a failed upload.
            if (((AtomicLong) telemetry.lastFailureTime).get() == -1L
                    || now - ((AtomicLong) telemetry.lastFailureTime).get() > TimeUnit.MINUTES.toMillis(30L)) {
                ClientHandle client = (ClientHandle) telemetry.client;
                // Uploads a single method invocation with the key, error value, start and end
                // times; a failure listener receives the handler and this call's clock reading.
                TelemetryData data = new TelemetryData(0,
                        Arrays.asList(new MethodInvocation[]{new MethodInvocation(methodKey, errorValue, startMillis, currentTimeMillis)}));
                ((TelemetryClient) client).log(data).addOnFailureListener(new TelemetryFailureListener(telemetry, now, 0));
            }
        }
    }
}
