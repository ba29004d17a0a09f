// Stands in for part of img.ly's editor SDK, written from its caller (AppUtils.readPreference): one
// stored editor preference, with its key, its default value and the kind of value it holds.
package ly.img.android.pesdk.utils

class PreferenceConfig(val key: String, val defaultValue: Any?, val type: PreferenceType)

/** The kinds of stored value, in the order AppUtils.readPreference switches on. */
enum class PreferenceType { BOOLEAN, INT, LONG, FLOAT, STRING, STRING_SET, ENUM }
