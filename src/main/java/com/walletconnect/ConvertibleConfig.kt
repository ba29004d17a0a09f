/*
 * Wraps a ConfigMap2 and converts it to a ConvertedConfig by passing each entry's value through a
 * VectorConverter's convertToVector, keeping keys, types, iteration order and version. Equality
 * and hash code come from the wrapped config alone.
 */
package com.walletconnect

class ConvertibleConfig(val config: ConfigMap2): ConfigConverter {
    override fun equals(other: Any?): Boolean {
        if (other is ConvertibleConfig) {
            if (config == other.config) {
                return true
            }
        }
        return false
    }

    override fun convert(converter: Converter): ConvertedConfig {
        val config = this.config
        val configValues = config.entries
        val map = LinkedHashMap<Any?, Pair<Any?, ConfigType>>(
            FunctionDelegate0.getCapacity(configValues.size)
        )

        val iterator = configValues.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val key = entry.key
            val value = entry.value

            // The cast sits inside the loop, so an empty config never casts; with entries, a
            // converter that is not a VectorConverter throws ClassCastException.
            val convertToVector = (converter as VectorConverter).convertToVector

            val value0 = convertToVector(value.value)
            val type = value.type

            map[key] = Pair<Any?, ConfigType>(value0, type)
        }

        val version = config.version
        return ConvertedConfig(map, version)
    }

    override fun hashCode(): Int {
        return config.hashCode()
    }
}
