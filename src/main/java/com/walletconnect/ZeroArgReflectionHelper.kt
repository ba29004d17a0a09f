/*
 * Bundles many small callbacks behind one class: input casts, fixed answers, null checks, a flag
 * read and a long encoder registration, plus companion helpers. The null checks in validateSource
 * and visitNode call throwArgumentError, which always throws IllegalArgumentException with a
 * message chosen by an int code. The companion holds shared mutable state: instance, which the
 * synchronized ensureInstance fills lazily, and parameterInfo, plus preset instances built when
 * the companion initializes. Standalone helpers look up parameter-name reflection methods at run
 * time and check a byte range for well-formed UTF-8, passing truncated tails to another routine.
 */
package com.walletconnect

import java.lang.reflect.Member
import java.util.concurrent.TimeUnit

/**
 * Implements six interfaces. Most overrides only cast their input, return a constant or reject
 * null, so an instance can be passed for any of those roles.
 */
open class ZeroArgReflectionHelper() : DescriptorErrorReporter, ReflectionSource, ParameterSource, JavaElementResolver, FlagSupplier, ObjectTransformer {

    /**
     * The variant argument is ignored and this delegates to the no-arg constructor, so
     * ZeroArgReflectionHelper(0) and ZeroArgReflectionHelper() build equivalent objects.
     */
    constructor(variant: Int) : this()

    /**
     * Only casts: a ByteArray comes back as the same reference, and any other type throws
     * ClassCastException, so callers must pass bytes.
     */
    override fun apply(input: Any): Any = input as ByteArray

    /**
     * Returns 1 for any x and y, so multiplying by it leaves a value unchanged. It is open so a
     * subclass can supply another scale.
     */
    open fun getDefaultScale(x: Float, y: Float): Float = 1f
    /**
     * Each access reads MeasurementFlagsImpl.flag afresh and casts it to Long, throwing
     * ClassCastException if it holds another type. The zza() result is cast to
     * MeasurementFlagsImpl first, so a result of another type throws before the flag is read.
     */
    override val longFlag: Any
        get() {
            val flagList = MeasurementFlagList.flags
            com.google.android.gms.internal.measurement.o0.b.zza() as MeasurementFlagsImpl
            return MeasurementFlagsImpl.flag.get() as Long
        }

    /**
     * Registers one encoder singleton per model class on lp, in the order listed. Each line is a
     * class-to-encoder pair, so moving or swapping an INSTANCE changes which encoder lp gets for
     * that class. Most pairs follow the Type to TypeEncoder naming, but several do not:
     * FaceDetectorOptions uses FaceDetectorOptionsDescriptor, ValidatedResult uses ResultValidator
     * and GpsAvailabilityResult uses GpsAvailabilityTest. When editing, check the pair itself
     * rather than relying on the names.
     */
    fun registerMappings(lp: ComponentFactory) {
        with(lp) {
            withSubcomponent(VisionApiCall::class.java, VisionApiCallEncoder.INSTANCE)
            withSubcomponent(ModelDownload::class.java, ModelDownloadEncoder.INSTANCE)
            withSubcomponent(ModelLoad::class.java, ModelLoadEncoder.INSTANCE)
            withSubcomponent(PipelineConfig::class.java, PipelineConfigEncoder.INSTANCE)
            withSubcomponent(PipelineRun::class.java, PipelineRunEncoder.INSTANCE)
            withSubcomponent(PipelineStage::class.java, PipelineStageEncoder.INSTANCE)
            withSubcomponent(SavedStateControllers::class.java, SavedStateControllersEncoder.INSTANCE)
            withSubcomponent(AbstractSerialHolder::class.java, AbstractSerialHolderEncoder.INSTANCE)
            withSubcomponent(DetectorInit::class.java, DetectorInitEncoder.INSTANCE)
            withSubcomponent(FrameStats::class.java, FrameStatsEncoder.INSTANCE)
            withSubcomponent(ConnectWalletPreviewsKt::class.java, ConnectWalletPreviewsKtEncoder.INSTANCE)
            withSubcomponent(ImageFormat::class.java, ImageFormatEncoder.INSTANCE)
            withSubcomponent(ImageRotation::class.java, ImageRotationEncoder.INSTANCE)
            withSubcomponent(FaceDetectorOptions::class.java, FaceDetectorOptionsDescriptor.INSTANCE)
            withSubcomponent(MessageFilter::class.java, MessageFilterEncoder.INSTANCE)
            withSubcomponent(FaceDetection::class.java, FaceDetectionEncoder.INSTANCE)
            withSubcomponent(FieldOps::class.java, FieldOpsEncoder.INSTANCE)
            withSubcomponent(BarcodeOptions::class.java, BarcodeOptionsEncoder.INSTANCE)
            withSubcomponent(BarcodeDetection::class.java, BarcodeDetectionEncoder.INSTANCE)
            withSubcomponent(BarcodeFormat::class.java, BarcodeFormatEncoder.INSTANCE)
            withSubcomponent(TextRecognizerOptions::class.java, TextRecognizerOptionsEncoder.INSTANCE)
            withSubcomponent(DurationFormatter::class.java, DurationFormatterEncoder.INSTANCE)
            withSubcomponent(TextRecognition::class.java, TextRecognitionEncoder.INSTANCE)
            withSubcomponent(ImageLabelerOptions::class.java, ImageLabelerOptionsEncoder.INSTANCE)
            withSubcomponent(ImageLabeling::class.java, ImageLabelingEncoder.INSTANCE)
            withSubcomponent(LabelResult::class.java, LabelResultEncoder.INSTANCE)
            withSubcomponent(LabelConfidence::class.java, LabelConfidenceEncoder.INSTANCE)
            withSubcomponent(SearchInputKt::class.java, SearchInputKtEncoder.INSTANCE)
            withSubcomponent(ObjectDetectorOptions::class.java, ObjectDetectorOptionsEncoder.INSTANCE)
            withSubcomponent(ObjectDetection::class.java, ObjectDetectionEncoder.INSTANCE)
            withSubcomponent(SecP160R1Field::class.java, SecP160R1FieldEncoder.INSTANCE)
            withSubcomponent(PoseDetectorOptions::class.java, PoseDetectorOptionsEncoder.INSTANCE)
            withSubcomponent(PoseDetection::class.java, PoseDetectionEncoder.INSTANCE)
            withSubcomponent(SegmenterOptions::class.java, SegmenterOptionsEncoder.INSTANCE)
            withSubcomponent(InferenceEvent::class.java, InferenceEventEncoder.INSTANCE)
            withSubcomponent(Segmentation::class.java, SegmentationEncoder.INSTANCE)
            withSubcomponent(SubjectSegmentation::class.java, SubjectSegmentationEncoder.INSTANCE)
            withSubcomponent(DocumentScan::class.java, DocumentScanEncoder.INSTANCE)
            withSubcomponent(ScanCodeRouteKt::class.java, ScanCodeRouteKtEncoder.INSTANCE)
            withSubcomponent(AccelerationConfig::class.java, AccelerationConfigEncoder.INSTANCE)
            withSubcomponent(ValidatedResult::class.java, ResultValidator.INSTANCE)
            withSubcomponent(ConfidenceScore::class.java, ConfidenceEncoder.INSTANCE)
            withSubcomponent(DelegateInfo::class.java, DelegateInfoEncoder.INSTANCE)
            withSubcomponent(GpuDelegate::class.java, GpuDelegateEncoder.INSTANCE)
            withSubcomponent(NnapiDelegate::class.java, NnapiDelegateEncoder.INSTANCE)
            withSubcomponent(CpuDelegate::class.java, CpuDelegateEncoder.INSTANCE)
            withSubcomponent(HelpKt::class.java, HelpKtEncoder.INSTANCE)
            withSubcomponent(ModelInfo::class.java, ModelInfoEncoder.INSTANCE)
            withSubcomponent(ModelOptions::class.java, ModelOptionsEncoder.INSTANCE)
            withSubcomponent(RemoteModel::class.java, RemoteModelEncoder.INSTANCE)
            withSubcomponent(LocalModel::class.java, LocalModelEncoder.INSTANCE)
            withSubcomponent(ModelValidation::class.java, ModelValidationEncoder.INSTANCE)
            withSubcomponent(InputCancelKt::class.java, InputCancelKtEncoder.INSTANCE)
            withSubcomponent(IntentExtras::class.java, IntentExtrasEncoder.INSTANCE)
            withSubcomponent(SystemInfo::class.java, SystemInfoEncoder.INSTANCE)
            withSubcomponent(DeviceInfo::class.java, DeviceInfoEncoder.INSTANCE)
            withSubcomponent(AppInfo::class.java, AppInfoEncoder.INSTANCE)
            withSubcomponent(SdkInfo::class.java, SdkInfoEncoder.INSTANCE)
            withSubcomponent(SessionInfo::class.java, SessionInfoEncoder.INSTANCE)
            withSubcomponent(LatencyStats::class.java, LatencyStatsEncoder.INSTANCE)
            withSubcomponent(ErrorInfo::class.java, ErrorInfoEncoder.INSTANCE)
            withSubcomponent(ExecutionContext::class.java, ExecutionContextEncoder.INSTANCE)
            withSubcomponent(ThreadInfo::class.java, ThreadInfoEncoder.INSTANCE)
            withSubcomponent(MathUtils::class.java, MathUtilsEncoder.INSTANCE)
            withSubcomponent(MemoryStats::class.java, MemoryStatsEncoder.INSTANCE)
            withSubcomponent(GpsAvailabilityResult::class.java, GpsAvailabilityTest.INSTANCE)
            withSubcomponent(CameraSource::class.java, CameraSourceEncoder.INSTANCE)
            withSubcomponent(CollectionArrays::class.java, CollectionArraysEncoder.INSTANCE)
            withSubcomponent(CameraConfig::class.java, CameraConfigEncoder.INSTANCE)
            withSubcomponent(FrameSize::class.java, FrameSizeEncoder.INSTANCE)
            withSubcomponent(ArraySearch::class.java, ArraySearchEncoder.INSTANCE)
            withSubcomponent(TestContainerLookup::class.java, TestContainerLookupEncoder.INSTANCE)
            withSubcomponent(BoundingBox::class.java, BoundingBoxEncoder.INSTANCE)
            withSubcomponent(Landmark::class.java, LandmarkEncoder.INSTANCE)
            withSubcomponent(Contour::class.java, ContourEncoder.INSTANCE)
            withSubcomponent(Classification::class.java, ClassificationEncoder.INSTANCE)
            withSubcomponent(TrackingInfo::class.java, TrackingInfoEncoder.INSTANCE)
            withSubcomponent(CrossAxisAlignment::class.java, CrossAxisAlignmentEncoder.INSTANCE)
            withSubcomponent(EmptyPrefix::class.java, EmptyPrefixEncoder.INSTANCE)
            withSubcomponent(EncryptionFlagUpdater::class.java, EncryptionFlagUpdaterEncoder.INSTANCE)
            withSubcomponent(DigitalInkOptions::class.java, DigitalInkOptionsEncoder.INSTANCE)
            withSubcomponent(DigitalInkRecognition::class.java, DigitalInkRecognitionEncoder.INSTANCE)
            withSubcomponent(SurfaceHelper::class.java, SurfaceHelperEncoder.INSTANCE)
            withSubcomponent(StrokeInfo::class.java, StrokeInfoEncoder.INSTANCE)
            withSubcomponent(LanguageIdOptions::class.java, LanguageIdOptionsEncoder.INSTANCE)
            withSubcomponent(LanguageIdentification::class.java, LanguageIdentificationEncoder.INSTANCE)
            withSubcomponent(RequestBase::class.java, RequestBaseEncoder.INSTANCE)
            withSubcomponent(TranslatorOptions::class.java, TranslatorOptionsEncoder.INSTANCE)
            withSubcomponent(Translation::class.java, TranslationEncoder.INSTANCE)
            withSubcomponent(SmartReplyOptions::class.java, SmartReplyOptionsEncoder.INSTANCE)
            withSubcomponent(SmartReply::class.java, SmartReplyEncoder.INSTANCE)
            withSubcomponent(EntityExtraction::class.java, EntityExtractionEncoder.INSTANCE)
            withSubcomponent(EntityExtractorOptions::class.java, EntityExtractorOptionsEncoder.INSTANCE)
            withSubcomponent(DetectorSettings2::class.java, DetectorSettings2Encoder.INSTANCE)
            withSubcomponent(ResourceUsage::class.java, ResourceUsageEncoder.INSTANCE)
            withSubcomponent(PowerStats::class.java, PowerStatsEncoder.INSTANCE)
            withSubcomponent(FaceMeshOptions::class.java, FaceMeshOptionsEncoder.INSTANCE)
            withSubcomponent(FaceMesh::class.java, FaceMeshEncoder.INSTANCE)
            withSubcomponent(SelfieSegmentation::class.java, SelfieSegmentationEncoder.INSTANCE)
            withSubcomponent(ImageProperties::class.java, ImagePropertiesEncoder.INSTANCE)
            withSubcomponent(LoadingButtonPreviewKt::class.java, LoadingButtonPreviewKtEncoder.INSTANCE)
            withSubcomponent(ImageSource::class.java, ImageSourceEncoder.INSTANCE)
            withSubcomponent(BitmapInfo::class.java, BitmapInfoEncoder.INSTANCE)
            withSubcomponent(DownloadStatus::class.java, DownloadStatusEncoder.INSTANCE)
            withSubcomponent(DownloadOptions::class.java, DownloadOptionsEncoder.INSTANCE)
            withSubcomponent(ChainSwitchRedirectKt::class.java, ChainSwitchRedirectKtEncoder.INSTANCE)
            withSubcomponent(InstallInfo::class.java, InstallInfoEncoder.INSTANCE)
            withSubcomponent(ModuleInstall::class.java, ModuleInstallEncoder.INSTANCE)
            withSubcomponent(FeatureAvailability::class.java, FeatureAvailabilityEncoder.INSTANCE)
            withSubcomponent(ClientInfo::class.java, ClientInfoEncoder.INSTANCE)
            withSubcomponent(ProcessorInfo::class.java, ProcessorInfoEncoder.INSTANCE)
            withSubcomponent(PrimitiveMetadata::class.java, PrimitiveMetadataEncoder.INSTANCE)
            withSubcomponent(InputStats::class.java, InputStatsEncoder.INSTANCE)
            withSubcomponent(OutputStats::class.java, OutputStatsEncoder.INSTANCE)
            withSubcomponent(ResultStats::class.java, ResultStatsEncoder.INSTANCE)
            withSubcomponent(InferenceCommonLogEvent::class.java, InferenceCommonLogEventEncoder.INSTANCE)
            withSubcomponent(BitmapUtils2::class.java, BitmapUtils2Encoder.INSTANCE)
            withSubcomponent(CoachMarkHelper::class.java, CoachMarkHelperEncoder.INSTANCE)
            withSubcomponent(GraphConfig::class.java, GraphConfigEncoder.INSTANCE)
            withSubcomponent(GraphRun::class.java, GraphRunEncoder.INSTANCE)
            withSubcomponent(CalculatorStats::class.java, CalculatorStatsEncoder.INSTANCE)
            withSubcomponent(StreamStats::class.java, StreamStatsEncoder.INSTANCE)
            withSubcomponent(ConnectionNavGraphKt::class.java, ConnectionNavGraphKtEncoder.INSTANCE)
            withSubcomponent(ConnectButtonKt::class.java, ConnectButtonKtEncoder.INSTANCE)
            withSubcomponent(AggregatedStats::class.java, AggregatedStatsEncoder.INSTANCE)
            withSubcomponent(EventCount::class.java, EventCountEncoder.INSTANCE)
            withSubcomponent(LatencyHistogram::class.java, LatencyHistogramEncoder.INSTANCE)
            withSubcomponent(OffsetUtils::class.java, OffsetUtilsEncoder.INSTANCE)
            withSubcomponent(SceneInfo::class.java, SceneInfoEncoder.INSTANCE)
            withSubcomponent(ScanResult::class.java, ScanResultEncoder.INSTANCE)
            withSubcomponent(CodeScanner::class.java, CodeScannerEncoder.INSTANCE)
            // RectangleShape is paired with InferenceCommonLogEventEncoder2, not with an encoder
            // named after it, so keep this pair intact when reordering nearby lines.
            withSubcomponent(RectangleShape::class.java, InferenceCommonLogEventEncoder2.INSTANCE)
            withSubcomponent(OnDeviceInfo::class.java, OnDeviceInfoEncoder.INSTANCE)
            withSubcomponent(ArrayUtils::class.java, ArrayUtilsEncoder.INSTANCE)
            withSubcomponent(NodeUtils::class.java, NodeUtilsEncoder.INSTANCE)
            withSubcomponent(EventMetadata::class.java, EventMetadataEncoder.INSTANCE)
            withSubcomponent(LogContext::class.java, LogContextEncoder.INSTANCE)
            withSubcomponent(LogTimestamp::class.java, LogTimestampEncoder.INSTANCE)
            withSubcomponent(LogSource::class.java, LogSourceEncoder.INSTANCE)
            withSubcomponent(ImageMetadata::class.java, ImageMetadataEncoder.INSTANCE)
            withSubcomponent(ImageInfo::class.java, ImageInfoEncoder.INSTANCE)
        }
    }

    /**
     * Converts wall-clock milliseconds to whole seconds by truncation, so 5_999 ms gives 5.
     * Because it follows System.currentTimeMillis, it can move backwards if the device clock is
     * changed.
     */
    val currentTimeSeconds: Long
        get() = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

    /**
     * Rejects null by throwing with code 2, which throwArgumentError turns into parameter
     * 'descriptor' and method reportCannotInferVisibility. A non-null argument is accepted without
     * further checks.
     */
    override fun validateSource(et: CallableMemberRef?) {
        if (et == null) {
            throwArgumentError(2)
        }
    }

    /**
     * Casts the element to ReflectJavaElement before wrapping it, so any other JavaElement
     * implementation throws ClassCastException here rather than inside JavaSourceElement.
     */
    fun wrapJavaElement(javaElement: JavaElement): JavaSourceElement {
        return JavaSourceElement(javaElement as ReflectJavaElement)
    }

    /**
     * Only checks node for null, using code 0, which yields parameter 'descriptor' and method
     * reportIncompleteHierarchy in the message. The list argument is not read.
     */
    override fun visitNode(node: ClassDescriptorRef?, list: ArrayList<*>?) {
        if (node == null) {
            throwArgumentError(0)
        }
    }

    /**
     * Answers true for every pair of arguments and inspects neither descriptor, so this check
     * filters nothing out.
     */
    override fun shouldIncludeFunction(
        classDescriptor: kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.d,
        functionDescriptor: FunctionDescriptor
    ): Boolean {
        return true
    }

    companion object {
        /**
         * Shared mutable slots on the companion, both starting as null. ensureInstance is what
         * fills instance, so code that reads instance without calling it first may see null.
         */
        var parameterInfo: BillingEventLogger? = null
        var instance: ZeroArgReflectionHelper? = null

        /**
         * Builds a BillingEventLogger with code 19 that holds the reflective methods needed to
         * read parameter names from the member's runtime class. Method and Constructor expose a
         * public getParameters from Java 8 on, so for those the result carries both getParameters
         * and Parameter.getName. For a Field, or on a runtime without getParameters, both method
         * slots are null, and callers must check for that before invoking them.
         */
        fun createParameterInfo(member: Member): BillingEventLogger {
            val memberClass: Class<out Member> = member.javaClass
            var getParametersMethod: java.lang.reflect.Method?
            try {
                // NoSuchMethodException is the expected signal that the member type has no public
                // getParameters, so it is turned into null rather than rethrown.
                getParametersMethod = memberClass.getMethod("getParameters")
            } catch (e: NoSuchMethodException) {
                getParametersMethod = null
            }
            if (getParametersMethod == null) {
                return BillingEventLogger(19, null, null)
            }
            // A null result from loadClass makes the !! below throw NullPointerException. This
            // path therefore relies on Parameter being loadable whenever getParameters exists.
            val parameterClass: Class<*>? = kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.a.d(memberClass)
                .loadClass("java.lang.reflect.Parameter")
            return BillingEventLogger(19, getParametersMethod, parameterClass!!.getMethod("getName"))
        }

        /**
         * Always throws, and the Nothing return type lets callers rely on smart casts after the
         * call. The code picks both the parameter name and the method name: 1 gives
         * 'unresolvedSuperClasses' with 'reportIncompleteHierarchy', and 2 gives 'descriptor' with
         * 'reportCannotInferVisibility'. Any other value, such as 0, gives 'descriptor' with
         * 'reportIncompleteHierarchy'.
         */
        fun throwArgumentError(i: Int): Nothing {
            // The three slots fill the three %s placeholders of the format string in order:
            // parameter name, owner class path, then method name.
            val objArr = arrayOfNulls<Any>(3)
            when (i) {
                1 -> objArr[0] = "unresolvedSuperClasses"
                else -> objArr[0] = "descriptor"
            }
            objArr[1] = "kotlin/reflect/jvm/internal/impl/serialization/deserialization/ErrorReporter\$1"
            when (i) {
                2 -> objArr[2] = "reportCannotInferVisibility"
                else -> objArr[2] = "reportIncompleteHierarchy"
            }
            // For code 2 the message reads: Argument for @NotNull parameter 'descriptor' of
            // kotlin/reflect/jvm/internal/impl/serialization/deserialization/ErrorReporter$1.reportCannotInferVisibility
            // must not be null.
            throw IllegalArgumentException(
                String.format(
                    "Argument for @NotNull parameter '%s' of %s.%s must not be null",
                    *objArr
                )
            )
        }

        @Synchronized
        fun ensureInstance() {
            if (instance == null) {
                instance = ZeroArgReflectionHelper(0)
            }
        }

        // Checks that bytes[start, limit) form well-formed UTF-8
        fun isValidUtf8(bytes: ByteArray, start: Int, limit: Int): Boolean {
            // Bytes are signed, so 0..127 are ASCII and -128..-65 (0x80..0xBF) are continuation
            // bytes; any byte greater than -65 fails as a continuation. An empty range, where
            // start >= limit, returns true.
            var index = start
            // skip the leading ASCII run
            while (index < limit && bytes[index] >= 0) {
                index++
            }
            // Each pass reads one lead byte and consumes its whole sequence or returns, so index
            // lands on the next lead byte or at limit.
            while (index < limit) {
                val byte1 = bytes[index++].toInt()
                // ASCII bytes after the first multi-byte sequence are skipped one at a time.
                if (byte1 >= 0) {
                    continue
                }
                if (byte1 < -32) {
                    // two-byte sequence; a truncated one is invalid
                    if (index >= limit) {
                        return false
                    }
                    // Leads -64 and -63 (0xC0, 0xC1) fall below -62 and would encode ASCII in two
                    // bytes, so they are rejected. The second byte must be at most -65. For
                    // example, 0xC3 0xA9 is -61, -87 and passes both tests.
                    if (byte1 < -62 || bytes[index++] > -65) {
                        return false
                    }
                } else if (byte1 < -16) {
                    // three-byte sequence, rejecting overlong forms and surrogates
                    if (index >= limit - 1) {
                        // With fewer than two bytes left after the lead, the sequence is cut off
                        // by limit, and the result is true only if c0.a returns 0 for the
                        // remaining bytes.
                        return com.google.android.gms.internal.mlkit_vision_mediapipe.c0.a(bytes, index, limit) == 0
                    }
                    val byte2 = bytes[index++].toInt()
                    // byte2 must be a continuation byte. After lead -32 (0xE0) it must be at least
                    // -96 (0xA0), which rejects overlong forms. After lead -19 (0xED) it must be
                    // below -96, which refuses surrogates U+D800..U+DFFF. The third byte is read
                    // only when those tests pass, because || short-circuits. For example, 0xE2
                    // 0x82 0xAC is -30, -126, -84 and is accepted.
                    if (byte2 > -65 ||
                        (byte1 == -32 && byte2 < -96) ||
                        (byte1 == -19 && byte2 >= -96) ||
                        bytes[index++] > -65
                    ) {
                        return false
                    }
                } else {
                    // four-byte sequence
                    if (index >= limit - 2) {
                        // Same cut-off handling as the three-byte case, here when fewer than three
                        // bytes follow the lead.
                        return com.google.android.gms.internal.mlkit_vision_mediapipe.c0.a(bytes, index, limit) == 0
                    }
                    val byte2 = bytes[index++].toInt()
                    // The shift test folds two range checks into one. It is zero only for lead -16
                    // (0xF0) with byte2 from -112 (0x90), for leads -15..-13, and for lead -12
                    // (0xF4) with byte2 up to -113 (0x8F). Lead -12 with byte2 -113 sums to
                    // 0x3FFFFFFF, which shifts to 0 and is accepted. With byte2 -112 it sums to
                    // 0x40000000, which shifts to 1 and is rejected as above U+10FFFF. Lead -16
                    // with byte2 -128 sums to -16, which shifts to -1 and is rejected as overlong.
                    if (byte2 > -65 ||
                        ((byte2 + 112 + (byte1 shl 28)) shr 30) != 0 ||
                        bytes[index++] > -65 ||
                        bytes[index++] > -65
                    ) {
                        return false
                    }
                }
            }
            // Reached only when every sequence in the range was complete and valid.
            return true
        }

        /**
         * Preset instances built once when the companion is first initialized. Each is a separate
         * object from the no-arg constructor, so they behave the same but are unequal by identity.
         */
        val zeroInstance = ZeroArgReflectionHelper()
        val noneInstance = ZeroArgReflectionHelper()
        val unknownInstance = ZeroArgReflectionHelper()
        val emptyInstance = ZeroArgReflectionHelper()
        val genericInstance = ZeroArgReflectionHelper()
        val anyInstance = ZeroArgReflectionHelper()
        val defaultOptions = ZeroArgReflectionHelper()
    }
}
