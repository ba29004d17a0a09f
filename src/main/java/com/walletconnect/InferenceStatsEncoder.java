/*
 * Shared encoder with the same descriptor chain: logEventKey, then eventCount, then
 * inferenceDurationStats, tagged 1 to 3 in that order. encode checks its first argument with
 * checkNullCast and treats the second as a ValueWriter2.
 */
package com.walletconnect;

public final class InferenceStatsEncoder implements Encoder {
    public static final InferenceStatsEncoder INSTANCE = new InferenceStatsEncoder();

    static {
        // Each step feeds the builder from the step before into the next one, so reordering these
        // steps would move the tags to other fields.
        FieldDescriptorBuilder logEventKeyBuilder = FieldDescriptors.builder("logEventKey");
        FieldBuilder firstTag = new FieldBuilder(7);
        firstTag.tag = 1;
        FieldDescriptorBuilder eventCountBuilder = DescriptorBuilder.withTagAndNext(firstTag, logEventKeyBuilder, "eventCount");
        FieldBuilder secondTag = new FieldBuilder(7);
        secondTag.tag = 2;
        FieldDescriptorBuilder statsBuilder = DescriptorBuilder.withTagAndNext(secondTag, eventCountBuilder, "inferenceDurationStats");
        FieldBuilder thirdTag = new FieldBuilder(7);
        thirdTag.tag = 3;
        DescriptorBuilder.withTag(thirdTag, statsBuilder);
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        PrefsUtils.checkNullCast(obj);
        ValueWriter2 valueWriter2 = (ValueWriter2) obj2;
        throw null;
    }
}
