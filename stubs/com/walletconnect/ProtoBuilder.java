// Stand-in for firebase-perf's trace metric message (a protobuf-javalite message), written for this project from ConfigBuilder's calls.
package com.walletconnect;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.WireFormat;

import java.util.Map;

/**
 * A trace: its name, start and end times, named counters and one nested trace. ConfigBuilder
 * builds it; it serializes as a protobuf message (fields 1 to 5 in that order).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ProtoBuilder extends GeneratedMessageLite {
    private static final ProtoBuilder DEFAULT_INSTANCE;
    private static final MapEntryLite<String, Long> COUNTERS_DEFAULT_ENTRY =
            MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.INT64, 0L);
    private static volatile com.google.protobuf.Parser<ProtoBuilder> parser;

    static {
        ProtoBuilder defaultInstance = new ProtoBuilder();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ProtoBuilder.class, defaultInstance);
    }

    private String name_ = "";
    private long startTime_;
    private long endTime_;
    private MapFieldLite<String, Long> counters_ = MapFieldLite.emptyMapField();
    private ProtoBuilder message_;

    private ProtoBuilder() {
    }

    public static ProtoBuilder getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static void setName(ProtoBuilder trace, String name) {
        name.getClass();
        trace.name_ = name;
    }

    static void setStartTime(ProtoBuilder trace, long time) {
        trace.startTime_ = time;
    }

    static void setEndTime(ProtoBuilder trace, long time) {
        trace.endTime_ = time;
    }

    static void setMessage(ProtoBuilder trace, ProtoBuilder message) {
        message.getClass();
        trace.message_ = message;
    }

    /** The counters, made writable on first change (the default instance's map is shared and read-only). */
    static Map<String, Long> getMutableCounterMap(ProtoBuilder trace) {
        if (!trace.counters_.isMutable()) {
            trace.counters_ = trace.counters_.mutableCopy();
        }
        return trace.counters_;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ProtoBuilder();
            case NEW_BUILDER:
                return new ConfigBuilder();
            case BUILD_MESSAGE_INFO:
                // proto3: 5 fields numbered 1 to 5, one of them a map; name (string), start and end
                // times (int64), counters (map<string, int64>), message (a nested ProtoBuilder).
                String info = "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0001\u0000\u0000"
                        + "\u0001\u0208\u0002\u0002\u0003\u0002\u00042\u0005\t";
                Object[] objects = {"name_", "startTime_", "endTime_", "counters_", COUNTERS_DEFAULT_ENTRY, "message_"};
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                com.google.protobuf.Parser<ProtoBuilder> result = parser;
                if (result == null) {
                    synchronized (ProtoBuilder.class) {
                        result = parser;
                        if (result == null) {
                            result = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            parser = result;
                        }
                    }
                }
                return result;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
