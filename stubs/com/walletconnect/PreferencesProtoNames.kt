// Stands in for datastore-preferences' PreferencesProto messages (PreferenceMap, Value, StringSet) and their builders under the names the merged preferences serializer reads; each wraps the served message builder.
package com.walletconnect

import androidx.datastore.preferences.PreferencesProto
import androidx.datastore.preferences.protobuf.j
import java.io.InputStream

/** A message builder as the serializer drives it: copyOnWrite, a static setter on instance, then build. */
class ProtoMessageBuilder<T : Any>(val instance: T) {
    /** The instance is never shared with a built message here, so there is nothing to copy. */
    fun copyOnWrite() {}

    fun build(): Any = instance
}

class PreferenceMapProto(val proto: PreferencesProto.PreferenceMap.Builder = PreferencesProto.PreferenceMap.newBuilder()) {
    fun getPreferencesMap(): Map<String, PreferenceValueProto> =
        proto.preferencesMap.mapValues { PreferenceValueProto(it.value.toBuilder()) }

    /** The serialized size. */
    fun d(): Int = proto.build().serializedSize

    /** Writes the message to the output. */
    fun h(output: j) {
        proto.build().writeTo(output.stream)
    }

    /** The map's entries as the serializer puts them. */
    class Entries(private val map: PreferenceMapProto) {
        fun put(name: String, value: PreferenceValueProto): PreferenceValueProto? {
            val previous = map.proto.preferencesMap[name]
            map.proto.putPreferences(name, value.proto.build())
            return previous?.let { PreferenceValueProto(it.toBuilder()) }
        }
    }

    companion object {
        @JvmStatic
        fun parseFrom(input: InputStream): PreferenceMapProto =
            PreferenceMapProto(PreferencesProto.PreferenceMap.parseFrom(input).toBuilder())

        @JvmStatic
        fun newBuilder(): ProtoMessageBuilder<PreferenceMapProto> = ProtoMessageBuilder(PreferenceMapProto())

        @JvmStatic
        fun mutablePreferencesMap(map: PreferenceMapProto): Entries = Entries(map)
    }
}

class PreferenceValueProto(val proto: PreferencesProto.Value.Builder = PreferencesProto.Value.newBuilder()) {
    fun getValueCase(): PreferencesProto.Value.ValueCase = proto.valueCase
    fun getBoolean(): Boolean = proto.getBoolean()
    fun getFloat(): Float = proto.getFloat()
    fun getDouble(): Double = proto.getDouble()
    fun getInteger(): Int = proto.getInteger()
    fun getLong(): Long = proto.getLong()
    fun getString(): String = proto.getString()
    fun getBytes(): ByteArray = proto.getBytes().toByteArray()
    fun getStringSet(): StringSetProto = StringSetProto(proto.getStringSet().toBuilder())

    companion object {
        @JvmStatic
        fun newBuilder(): ProtoMessageBuilder<PreferenceValueProto> = ProtoMessageBuilder(PreferenceValueProto())

        @JvmStatic
        fun setBoolean(value: PreferenceValueProto, v: Boolean) {
            value.proto.setBoolean(v)
        }

        @JvmStatic
        fun setFloat(value: PreferenceValueProto, v: Float) {
            value.proto.setFloat(v)
        }

        @JvmStatic
        fun setDouble(value: PreferenceValueProto, v: Double) {
            value.proto.setDouble(v)
        }

        @JvmStatic
        fun setInteger(value: PreferenceValueProto, v: Int) {
            value.proto.setInteger(v)
        }

        @JvmStatic
        fun setLong(value: PreferenceValueProto, v: Long) {
            value.proto.setLong(v)
        }

        @JvmStatic
        fun setString(value: PreferenceValueProto, v: String) {
            value.proto.setString(v)
        }

        @JvmStatic
        fun setStringSet(value: PreferenceValueProto, set: ProtoMessageBuilder<StringSetProto>) {
            value.proto.setStringSet(set.instance.proto)
        }
    }
}

class StringSetProto(val proto: PreferencesProto.StringSet.Builder = PreferencesProto.StringSet.newBuilder()) {
    fun getStringsList(): List<String> = proto.stringsList

    companion object {
        @JvmStatic
        fun newBuilder(): ProtoMessageBuilder<StringSetProto> = ProtoMessageBuilder(StringSetProto())

        /** Elements are added as strings; any other element throws ClassCastException. */
        @JvmStatic
        fun addAllStrings(set: StringSetProto, values: Iterable<*>) {
            set.proto.addAllStrings(values.map { it as String })
        }
    }
}
