/*
 * Encoder singleton whose static initializer builds a chain of field descriptors: logEventKey is
 * created by name, then eventCount and inferenceDurationStats are each built from the previous
 * descriptor together with a tagged payload, tags 1 to 3 in that order.
 */
package com.walletconnect;

public final class EventLogSchema implements Encoder {
    public static final EventLogSchema INSTANCE = new EventLogSchema();

    static {
        FieldDescriptor logEventKey = FieldDescriptors.named("logEventKey");
        // Every payload is constructed with the same argument 9; only the tag set afterwards
        // differs between them.
        TaggedPayload logEventKeyTag = new TaggedPayload(9);
        logEventKeyTag.tag = 1;
        FieldDescriptor eventCount =
                CodegenHelpers.applyNAndBuildTagged(logEventKeyTag, logEventKey, "eventCount");

        TaggedPayload eventCountTag = new TaggedPayload(9);
        eventCountTag.tag = 2;
        FieldDescriptor inferenceDurationStats =
                CodegenHelpers.applyNAndBuildTagged(eventCountTag, eventCount, "inferenceDurationStats");

        TaggedPayload inferenceDurationStatsTag = new TaggedPayload(9);
        inferenceDurationStatsTag.tag = 3;
        CodegenHelpers.applyNOnly(inferenceDurationStatsTag, inferenceDurationStats);
    }

    @Override
    public final void encode(Object obj, Object sink) {
        // The object is checked before the sink is cast, and a sink that is not a ValueWriter2
        // fails with ClassCastException.
        ValueChecks.check(obj);
        ValueWriter2 value2 = (ValueWriter2) sink;
        throw null;
    }
}
