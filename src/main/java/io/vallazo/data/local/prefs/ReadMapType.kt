/*
 * Captures HashMap<String, Int> as a Gson TypeToken for generic deserialization.
 */
package io.vallazo.data.local.prefs

import com.google.gson.reflect.TypeToken

import java.util.HashMap

class ReadMapType : TypeToken<HashMap<String, Int>>()
