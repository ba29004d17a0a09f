/*
 * Bundles several unrelated callbacks on one class: it registers a fixed set of class-to-encoder
 * pairs on a ComponentFactory, filters functions by an exclusion annotation, casts objects to byte
 * arrays and reads a long measurement flag. The companion holds shared instances, a lazily created
 * singleton, a navigation back-stack entry factory, and moveAnchoredGroups. moveAnchoredGroups
 * copies a run of groups with their slots and anchors from one slot table writer to another. It
 * first reads the source ranges, then makes room in the destination, copies ints and objects,
 * rewrites the parent and data-anchor fields, transfers the anchors, and finally may remove the
 * source and move a cursor.
 */
package com.walletconnect

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import java.util.UUID

/**
 * There are no instance fields, so each override reads only its arguments or static state, and the
 * companion instances below differ only by identity.
 */
class EncoderRegistry() : SharedComponent, DeclarationFilter, ValueComponent, RegistryComponent, FlagSupplier, ObjectTransformer {

    /**
     * The marker argument is ignored; this constructor only delegates to the no-argument one, and
     * ensureInstance calls it with null.
     */
    constructor(marker: Any?) : this()

    /**
     * Maps each listed model class to the shared INSTANCE of an encoder, one registerEncoder call
     * per pair, so no encoder object is created here. Most pairs follow the Type to TypeEncoder
     * naming, but LogEventSource is paired with ApiEventEncoderConfig, so look an entry up by its
     * class rather than by the encoder name when changing it.
     */
    fun registerEncoders(config: ComponentFactory) {
        config.registerEncoder(EncodableData::class.java, EncodableDataEncoder.INSTANCE)
        config.registerEncoder(EncoderConfigWrapper::class.java, EncoderConfigWrapperEncoder.INSTANCE)
        config.registerEncoder(LogSessionInfo::class.java, LogSessionInfoEncoder.INSTANCE)
        config.registerEncoder(ContextUtils2::class.java, ContextUtils2Encoder.INSTANCE)
        config.registerEncoder(LogDeviceInfo::class.java, LogDeviceInfoEncoder.INSTANCE)
        config.registerEncoder(LogAppInfo::class.java, LogAppInfoEncoder.INSTANCE)
        config.registerEncoder(LogModelInfo::class.java, LogModelInfoEncoder.INSTANCE)
        config.registerEncoder(InitBase::class.java, InitBaseEncoder.INSTANCE)
        config.registerEncoder(LogImageInfo::class.java, LogImageInfoEncoder.INSTANCE)
        config.registerEncoder(Field25519Ops::class.java, Field25519OpsEncoder.INSTANCE)
        config.registerEncoder(LogInferenceStats::class.java, LogInferenceStatsEncoder.INSTANCE)
        config.registerEncoder(LogLatencyStats::class.java, LogLatencyStatsEncoder.INSTANCE)
        config.registerEncoder(LogErrorInfo::class.java, LogErrorInfoEncoder.INSTANCE)
        config.registerEncoder(LogDownloadInfo::class.java, LogDownloadInfoEncoder.INSTANCE)
        config.registerEncoder(LogDownloadStatus::class.java, LogDownloadStatusEncoder.INSTANCE)
        config.registerEncoder(LogOptionsInfo::class.java, LogOptionsInfoEncoder.INSTANCE)
        config.registerEncoder(LogDetectorOptions::class.java, LogDetectorOptionsEncoder.INSTANCE)
        config.registerEncoder(LogResultInfo::class.java, LogResultInfoEncoder.INSTANCE)
        config.registerEncoder(LogResultSummary::class.java, LogResultSummaryEncoder.INSTANCE)
        config.registerEncoder(LogPipelineInfo::class.java, LogPipelineInfoEncoder.INSTANCE)
        config.registerEncoder(LogPipelineStats::class.java, LogPipelineStatsEncoder.INSTANCE)
        config.registerEncoder(LogInputInfo::class.java, LogInputInfoEncoder.INSTANCE)
        config.registerEncoder(LogOutputInfo::class.java, LogOutputInfoEncoder.INSTANCE)
        config.registerEncoder(StyleableAttrs::class.java, StyleableAttrsEncoder.INSTANCE)
        config.registerEncoder(AttrStyleables::class.java, AttrStyleablesEncoder.INSTANCE)
        config.registerEncoder(LogFrameInfo::class.java, LogFrameInfoEncoder.INSTANCE)
        config.registerEncoder(ActionLabels::class.java, ActionLabelsEncoder.INSTANCE)
        config.registerEncoder(LogFrameStats::class.java, LogFrameStatsEncoder.INSTANCE)
        config.registerEncoder(LogCameraInfo::class.java, LogCameraInfoEncoder.INSTANCE)
        config.registerEncoder(LogCameraSettings::class.java, LogCameraSettingsEncoder.INSTANCE)
        config.registerEncoder(IntArrays::class.java, IntArraysEncoder.INSTANCE)
        config.registerEncoder(LogSdkInfo::class.java, LogSdkInfoEncoder.INSTANCE)
        config.registerEncoder(LogBuildInfo::class.java, LogBuildInfoEncoder.INSTANCE)
        config.registerEncoder(LogOsInfo::class.java, LogOsInfoEncoder.INSTANCE)
        config.registerEncoder(LogLocaleInfo::class.java, LogLocaleInfoEncoder.INSTANCE)
        config.registerEncoder(LogNetworkInfo::class.java, LogNetworkInfoEncoder.INSTANCE)
        config.registerEncoder(LogStorageInfo::class.java, LogStorageInfoEncoder.INSTANCE)
        config.registerEncoder(LogMemoryInfo::class.java, LogMemoryInfoEncoder.INSTANCE)
        config.registerEncoder(LogBatteryInfo::class.java, LogBatteryInfoEncoder.INSTANCE)
        config.registerEncoder(LogThermalInfo::class.java, LogThermalInfoEncoder.INSTANCE)
        config.registerEncoder(LogAcceleratorInfo::class.java, LogAcceleratorInfoEncoder.INSTANCE)
        config.registerEncoder(LogDelegateInfo::class.java, LogDelegateInfoEncoder.INSTANCE)
        config.registerEncoder(LogThreadingInfo::class.java, LogThreadingInfoEncoder.INSTANCE)
        config.registerEncoder(LogScheduleInfo::class.java, LogScheduleInfoEncoder.INSTANCE)
        config.registerEncoder(LogTaskInfo::class.java, LogTaskInfoEncoder.INSTANCE)
        config.registerEncoder(PropertyDescriptor::class.java, PropertyDescriptorEncoder.INSTANCE)
        config.registerEncoder(LogTaskResult::class.java, LogTaskResultEncoder.INSTANCE)
        config.registerEncoder(LogRequestInfo::class.java, LogRequestInfoEncoder.INSTANCE)
        config.registerEncoder(LayoutUtils::class.java, LayoutUtilsEncoder.INSTANCE)
        config.registerEncoder(LogResponseInfo::class.java, LogResponseInfoEncoder.INSTANCE)
        config.registerEncoder(BinarySearcher::class.java, BinarySearcherEncoder.INSTANCE)
        config.registerEncoder(LogUploadInfo::class.java, LogUploadInfoEncoder.INSTANCE)
        config.registerEncoder(LinkButtonKt::class.java, LinkButtonKtEncoder.INSTANCE)
        config.registerEncoder(ListSelectRowKt::class.java, ListSelectRowKtEncoder.INSTANCE)
        config.registerEncoder(LogCacheInfo::class.java, LogCacheInfoEncoder.INSTANCE)
        config.registerEncoder(LogLoadEvent::class.java, LogLoadEventEncoder.INSTANCE)
        config.registerEncoder(LogUnloadEvent::class.java, LogUnloadEventEncoder.INSTANCE)
        config.registerEncoder(LogInitEvent::class.java, LogInitEventEncoder.INSTANCE)
        config.registerEncoder(LogShutdownEvent::class.java, LogShutdownEventEncoder.INSTANCE)
        config.registerEncoder(RoundedClickableKt::class.java, RoundedClickableKtEncoder.INSTANCE)
        config.registerEncoder(AnimationUtils2::class.java, AnimationUtils2Encoder.INSTANCE)
        config.registerEncoder(LogConfigEvent::class.java, LogConfigEventEncoder.INSTANCE)
        config.registerEncoder(LogWarmupEvent::class.java, LogWarmupEventEncoder.INSTANCE)
        config.registerEncoder(LogCallEvent::class.java, LogCallEventEncoder.INSTANCE)
        config.registerEncoder(ScaleCalculator::class.java, ScaleCalculatorEncoder.INSTANCE)
        config.registerEncoder(LogCallResult::class.java, LogCallResultEncoder.INSTANCE)
        config.registerEncoder(LogCallOptions::class.java, LogCallOptionsEncoder.INSTANCE)
        config.registerEncoder(LogBatchInfo::class.java, LogBatchInfoEncoder.INSTANCE)
        config.registerEncoder(LogBatchStats::class.java, LogBatchStatsEncoder.INSTANCE)
        config.registerEncoder(LogQueueInfo::class.java, LogQueueInfoEncoder.INSTANCE)
        config.registerEncoder(SequencePair::class.java, SequencePairEncoder.INSTANCE)
        config.registerEncoder(DensityUtils::class.java, DensityUtilsEncoder.INSTANCE)
        config.registerEncoder(LogQueueStats::class.java, LogQueueStatsEncoder.INSTANCE)
        config.registerEncoder(LogAggregateInfo::class.java, LogAggregateInfoEncoder.INSTANCE)
        config.registerEncoder(LogAggregateStats::class.java, LogAggregateStatsEncoder.INSTANCE)
        config.registerEncoder(LogHistogramInfo::class.java, LogHistogramInfoEncoder.INSTANCE)
        config.registerEncoder(LogHistogramBucket::class.java, LogHistogramBucketEncoder.INSTANCE)
        config.registerEncoder(DetectorSettings::class.java, DetectorSettingsEncoder.INSTANCE)
        config.registerEncoder(LogCounterInfo::class.java, LogCounterInfoEncoder.INSTANCE)
        config.registerEncoder(LogCounterValue::class.java, LogCounterValueEncoder.INSTANCE)
        config.registerEncoder(LogTimerInfo::class.java, LogTimerInfoEncoder.INSTANCE)
        config.registerEncoder(LogTimerValue::class.java, LogTimerValueEncoder.INSTANCE)
        config.registerEncoder(LogFeatureInfo::class.java, LogFeatureInfoEncoder.INSTANCE)
        config.registerEncoder(LogFeatureUsage::class.java, LogFeatureUsageEncoder.INSTANCE)
        config.registerEncoder(LogClientInfo::class.java, LogClientInfoEncoder.INSTANCE)
        config.registerEncoder(LogClientOptions::class.java, LogClientOptionsEncoder.INSTANCE)
        config.registerEncoder(LogServerInfo::class.java, LogServerInfoEncoder.INSTANCE)
        config.registerEncoder(LogServerOptions::class.java, LogServerOptionsEncoder.INSTANCE)
        config.registerEncoder(LogEventHeader::class.java, LogEventHeaderEncoder.INSTANCE)
        config.registerEncoder(LogEventBody::class.java, LogEventBodyEncoder.INSTANCE)
        config.registerEncoder(ExecutorBase::class.java, ExecutorBaseEncoder.INSTANCE)
        config.registerEncoder(LogEventFooter::class.java, LogEventFooterEncoder.INSTANCE)
        config.registerEncoder(LogEventContext::class.java, LogEventContextEncoder.INSTANCE)
        config.registerEncoder(LogEventSource::class.java, ApiEventEncoderConfig.INSTANCE)
        config.registerEncoder(LogEventTarget::class.java, LogEventTargetEncoder.INSTANCE)
        config.registerEncoder(LogEventMetadata::class.java, LogEventMetadataEncoder.INSTANCE)
        config.registerEncoder(LogEventPayload::class.java, LogEventPayloadEncoder.INSTANCE)
        config.registerEncoder(LogEventTiming::class.java, LogEventTimingEncoder.INSTANCE)
        config.registerEncoder(LogEventStatus::class.java, LogEventStatusEncoder.INSTANCE)
        config.registerEncoder(LogEventError::class.java, LogEventErrorEncoder.INSTANCE)
        config.registerEncoder(KClassUtils::class.java, KClassUtilsEncoder.INSTANCE)
        config.registerEncoder(LogRecordHeader::class.java, LogRecordHeaderEncoder.INSTANCE)
        config.registerEncoder(FieldArithmetic::class.java, FieldArithmeticEncoder.INSTANCE)
        config.registerEncoder(LogRecordEntry::class.java, LogRecordEntryEncoder.INSTANCE)
        config.registerEncoder(LogRecordBatch::class.java, LogRecordBatchEncoder.INSTANCE)
        config.registerEncoder(Matrix4Utils::class.java, Matrix4UtilsEncoder.INSTANCE)
        config.registerEncoder(LogRecordContext::class.java, LogRecordContextEncoder.INSTANCE)
        config.registerEncoder(LogRecordSummary::class.java, LogRecordSummaryEncoder.INSTANCE)
    }

    /**
     * Returns true unless the function's annotations contain
     * DeclarationFilterMarkers.EXCLUDED_ANNOTATION; the class descriptor is never read, so the
     * result depends only on the function.
     */
    override fun isFunctionAvailable(
        classDescriptor: kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.d,
        functionDescriptor: DeclaredFunction
    ): Boolean {
        return functionDescriptor.getAnnotations().hasAnnotation(DeclarationFilterMarkers.EXCLUDED_ANNOTATION).not()
    }


    /**
     * A plain cast: null passes through as null, a ByteArray comes back as the same object, and
     * any other type makes the cast throw ClassCastException.
     */
    override fun apply(obj: Any?): Any? {
        return obj as ByteArray?
    }

    /**
     * The first two expressions are evaluated before the flag is read and their results are
     * discarded; the cast to Long throws if the flag's value is of another type.
     */
    override fun zza(): Any {
        FlagRegistry.flags
        com.google.android.gms.internal.measurement.o0.b.zza()
        return MeasurementFlags.longFlag.getValue() as Long
    }

    companion object {

        /**
         * Mutable shared field that is null until something assigns it, so readers must handle
         * null.
         */
        @JvmField
        var imageLoader: coil.b? = null


        /**
         * Seven instances are built eagerly when the companion loads; because the class keeps no
         * per-instance state, they behave identically.
         */
        @JvmField
        val instanceC: EncoderRegistry = EncoderRegistry()
        @JvmField
        val instanceE: EncoderRegistry = EncoderRegistry()
        @JvmField
        val instanceK: EncoderRegistry = EncoderRegistry()
        @JvmField
        val instanceQ: EncoderRegistry = EncoderRegistry()
        @JvmField
        val instanceS: EncoderRegistry = EncoderRegistry()
        @JvmField
        val instanceU: EncoderRegistry = EncoderRegistry()
        @JvmField
        val instanceV: EncoderRegistry = EncoderRegistry()


        /**
         * Starts as null; within this class only ensureInstance writes it.
         */
        @JvmField
        var instance: EncoderRegistry? = null

        @JvmField
        var cachedInstance: EncoderRegistry? = null

        @JvmStatic
        @Synchronized
        fun ensureInstance(): Unit {
            if (instance == null) {
                instance = EncoderRegistry(null)
            }
        }

        /**
         * Each call uses a fresh random UUID string as the entry id, so two calls with identical
         * arguments still yield entries with different ids; the final constructor argument is
         * always null.
         */
        @JvmStatic
        fun createBackStackEntry(context: Context?, destination: androidx.navigation.g, arguments: Bundle?,
            hostLifecycleState: Lifecycle.State, viewModel: ProfileViewModel?): androidx.navigation.b {
            val id = UUID.randomUUID().toString()
            return androidx.navigation.b(context, destination, arguments, hostLifecycleState, viewModel, id, null)
        }

        /**
         * Moves the groupSize groups starting at fromGroup, along with their slots and the anchors
         * inside them, to the destination's current group, slot and parent, so the to writer must
         * already sit at the insertion point. Returns the moved anchor objects with their
         * locations shifted into the destination table.
         */
        @JvmStatic
        fun moveAnchoredGroups(
            from: ReadOnlyArray,
            fromGroup: Int,
            to: ReadOnlyArray,
            removeSourceGroup: Boolean,
            updateFromCursor: Boolean,
            updateToCursor: Boolean
        ): List<SlotAnchor> {
            // The moved range is the half-open group interval [fromGroup, fromGroup + groupSize),
            // measured in the source table.
            val groupSize = from.groupSize(fromGroup)

            // Record previous location information
            val previousSourceGroupsEnd = fromGroup + groupSize
            // The slot range is read from the data index of the first group and of the group just
            // past the range; for example, 10 and 16 mean six slots move.
            val previousSlotStart = from.dataIndex(from.groups, from.groupAddress(fromGroup))
            val previousSlotEnd = from.dataIndex(from.groups, from.groupAddress(previousSourceGroupsEnd))
            val previousDataStart = previousSlotStart
            val previousDataEnd = previousSlotEnd
            // Holds the slot count of the moved range; it sizes the slot insert and advances the
            // destination slot cursor at the end.
            val anchorsRemoved = previousDataEnd - previousDataStart
            // Whether the moved group carries mark flags the destination parent must record
            val hasMarks = fromGroup >= 0 &&
                (from.groups[from.groupAddress(fromGroup) * 5 + 1] and 0xc000000) != 0

            // These aliases take the range-end values unchanged, and the code below reads them
            // instead of the previous* values.
            val dataFragmentEnd: Int
            val fragmentGroupSize: Int
            val sourceGroupsEnd: Int
            sourceGroupsEnd = previousSourceGroupsEnd
            dataFragmentEnd = previousDataEnd
            fragmentGroupSize = groupSize

            // Insert group(s)
            to.insertGroups(fragmentGroupSize)
            // Slots are inserted after the groups, so both destination arrays have room before
            // either copy writes into them.
            to.insertSlots(anchorsRemoved, to.currentGroup)

            // Each source gap is moved only when it starts before the end of the range, which
            // leaves the ranges read by the two copies below ahead of the gap.
            if (from.groupGapStart < sourceGroupsEnd) from.moveGroupGapTo(sourceGroupsEnd)
            if (from.slotsGapStart < dataFragmentEnd) from.moveSlotGapTo(dataFragmentEnd, sourceGroupsEnd)
            val toGroups = to.groups
            val insertLocation: Int = to.currentGroup
            // Copies five ints per group: the source span from fromGroup*5 up to sourceGroupsEnd*5
            // lands at insertLocation*5, so source group g becomes destination group g +
            // (insertLocation - fromGroup).
            ArrayUtils2.copyInts(
                insertLocation * 5,
                fromGroup * 5,
                sourceGroupsEnd * 5,
                from.groups,
                toGroups
            )
            val toSlots = to.slots
            val currentSlot = to.currentSlot
            // Copies the slot objects [previousSlotStart, previousSlotEnd) into the destination so
            // they start at its current slot.
            ArrayUtils2.copyObjects(
                from.slots,
                currentSlot,
                toSlots,
                previousSlotStart,
                previousSlotEnd
            )
            val parent = to.parent
            // The root of the moved run gets the destination's current parent in its offset-2
            // field, replacing a value that pointed into the source table.
            toGroups[insertLocation * 5 + 2] = parent

            // Update the anchors in the moved table
            val slotDelta = insertLocation - fromGroup
            // slotDelta is the group shift between the tables; for example, fromGroup 3 with
            // insertLocation 7 gives 4, so groups 3..4 now sit at 7..8 and the child at 8 has 4
            // added to its parent field.
            var index = insertLocation
            val endGroup = index + fragmentGroupSize
            // This offset turns each copied group's old data index into a destination slot index,
            // and it is chosen so that the root's new data anchor equals currentSlot.
            val dataSearchStartAnchor = currentSlot - to.dataIndex(toGroups, index)
            // rootDelta starts at the destination's slotsGapOwner, may advance during the loop,
            // and is written back after it.
            var rootDelta = to.slotsGapOwner
            val rootEnd = to.slotsGapLength
            val anchorSearchEnd = toSlots.size
            // Rewrites the offset-2 parent field and the offset-4 data anchor of every copied
            // group, one group per pass.
            while (index < endGroup) {
                if (index != insertLocation) {
                    // No need to update the parent of the root of the insertion
                    toGroups[index * 5 + 2] += slotDelta
                }
                val dataAnchor = to.dataIndex(toGroups, index)
                var newDataAnchor = dataSearchStartAnchor + dataAnchor
                // The threshold is 0 for groups beyond rootDelta, so any positive anchor there is
                // converted; at or below rootDelta, the slot gap start is used as the threshold.
                val currentRootCount =
                    if (rootDelta < index) 0 else to.slotsGapStart
                // An anchor above the threshold is stored as a negative distance from the array
                // end that leaves out the gap; for example, 20 slots, gap length 5 and anchor 12
                // give -(20 - 5 - 12 + 1) = -4.
                if (newDataAnchor > currentRootCount) {
                    newDataAnchor = -(anchorSearchEnd - rootEnd - newDataAnchor + 1)
                }
                toGroups[index * 5 + 4] = newDataAnchor
                // Once index reaches rootDelta the two advance together, so rootDelta ends at
                // endGroup; if it started below insertLocation it never changes.
                if (index == rootDelta) rootDelta++
                index++
            }
            to.slotsGapOwner = rootDelta


            // Update the anchor table
            val previousAnchorIndex =
                SlotTableIndex.anchorLocation(from.anchors, fromGroup, from.size())
            val previousAnchorEnd = SlotTableIndex.anchorLocation(
                from.anchors,
                fromGroup + groupSize,
                from.size()
            )
            val anchorsMoved: List<SlotAnchor>
            // Anchor objects are moved, not duplicated: each location is shifted by slotDelta, the
            // anchors are inserted into the destination list at the position for to.currentGroup,
            // and only then is their index run cleared from the source list. When no anchor falls
            // in the range, an empty list is returned.
            if (previousAnchorIndex < previousAnchorEnd) {
                val previousAnchors: ArrayList<SlotAnchor> = from.anchors
                val movedAnchors = ArrayList<SlotAnchor>(previousAnchorEnd - previousAnchorIndex)
                anchorsMoved = movedAnchors
                var index = previousAnchorIndex
                while (index < previousAnchorEnd) {
                    val anchor = previousAnchors[index]
                    anchor.location += slotDelta
                    movedAnchors.add(anchor)
                    index++
                }
                val newAnchorLocation = SlotTableIndex.anchorLocation(
                    to.anchors,
                    to.currentGroup,
                    to.size()
                )
                to.anchors.addAll(newAnchorLocation, anchorsMoved)
                previousAnchors.subList(
                    previousAnchorIndex,
                    previousAnchorEnd
                ).clear()
            } else {
                anchorsMoved = emptyList()
            }
            // Read before any removal, while fromGroup still indexes the source table.
            val sourceParent = from.parentOf(fromGroup)
            // There are three cases. If updateToCursor is false, nothing is removed from the
            // source. If removeSourceGroup is set, the source cursor walks to the group and
            // removes it. Otherwise the groups and their slots are removed directly by index. The
            // value is true only when a removal dropped anchors, which the check below reports,
            // since the anchors were already taken out above.
            val anchorsRemovedFromSource: Boolean =
                if (!updateToCursor) {
                    false
                } else if (removeSourceGroup) {
                    // Enter the parent group first when the moved group is not a root group
                    val previousParentAnchor = sourceParent
                    val previousParentLocation = previousParentAnchor >= 0
                    // A negative parent means a root group, so no group is entered. For a parent
                    // index of 0 or more, the cursor starts a group, advances to the parent and
                    // starts it too, so that removeGroup runs inside the parent; the two
                    // skipToGroupEnd and endGroup pairs below then close both groups in reverse
                    // order.
                    if (previousParentLocation) {
                        from.startGroup()
                        val distance = previousParentAnchor - from.currentGroup
                        from.advanceBy(distance)
                        from.startGroup()
                    }
                    // Move to the group and remove it
                    val previousDistance = fromGroup - from.currentGroup
                    from.advanceBy(previousDistance)
                    val anchorsRemoved = from.removeGroup()
                    if (previousParentLocation) {
                        from.skipToGroupEnd()
                        from.endGroup()
                        from.skipToGroupEnd()
                        from.endGroup()
                    }
                    anchorsRemoved
                } else {
                    // Groups and slots are removed in two calls; the slot count dataFragmentEnd -
                    // previousDataStart equals anchorsRemoved.
                    val removed = from.removeGroups(fromGroup, groupSize)
                    from.removeSlots(previousDataStart, dataFragmentEnd - previousDataStart, fromGroup - 1)
                    removed
                }
            if (anchorsRemovedFromSource) {
                androidx.compose.runtime.e.b("Unexpectedly removed anchors")
            }
            // Adds 1 when the moved root is itself a node, and otherwise the node count stored for
            // it; for example, a non-node root holding three nodes adds 3.
            to.nodeCount +=
                if (SlotTableIndex.isNode(toGroups, insertLocation)) 1 else SlotTableIndex.nodeCount(toGroups, insertLocation)
            // The destination cursor moves past the inserted groups and slots; for example,
            // insertLocation 7 with 2 groups, and slot 10 with 6 slots, leaves it at group 9 and
            // slot 16.
            if (updateFromCursor) {
                to.currentGroup = insertLocation + fragmentGroupSize
                to.currentSlot = currentSlot + anchorsRemoved
            }
            // Uses the destination parent captured before the loop, so the mark is recorded on the
            // group that received the moved root.
            if (hasMarks) {
                to.updateContainsMark(parent)
            }
            // These are the same anchor objects now held in to.anchors, with their locations
            // already moved.
            return anchorsMoved
        }
    }
}
