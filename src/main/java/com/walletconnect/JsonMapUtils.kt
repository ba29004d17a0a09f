package com.walletconnect

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// Stand-ins for HelperUtils' jsonArrayToList / jsonToMap / toMap while HelperUtils is out of the
// build. Their receivers and parameter take null, so they don't clash with HelperUtils' own: where
// both are in the build, a call on a non-null value resolves to HelperUtils'.

@Throws(JSONException::class)
fun JSONArray?.jsonArrayToList(): ArrayList<Any?> {
    val array = this!!
    val list: ArrayList<Any?> = ArrayList()
    val limit = array.length()
    var i = 0
    while (i < limit) {
        // JSON null comes back as JSONObject.NULL, not Kotlin null, and is kept as is.
        var value = array.get(i)
        if (value is JSONArray) {
            value = value.jsonArrayToList()
        } else if (value is JSONObject) {
            value = value.jsonToMap()
        }
        list.add(value)
        i++
    }
    return list
}

fun JSONObject?.jsonToMap(): LinkedHashMap<String, Any?> {
    return toMap(this)
}

/**
 * Nested arrays and objects are converted recursively. The map keeps the order in which keys()
 * returns the keys.
 */
fun toMap(`object`: JSONObject?): LinkedHashMap<String, Any?> {
    val map: LinkedHashMap<String, Any?> = LinkedHashMap()
    val keysIterator = `object`!!.keys()
    while (keysIterator.hasNext()) {
        val key = keysIterator.next()
        var value = `object`[key]
        if (value is JSONArray) {
            value = value.jsonArrayToList()
        } else if (value is JSONObject) {
            value = value.jsonToMap()
        }
        map[key] = value
    }
    return map
}
