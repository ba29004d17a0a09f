/*
 * Subclass that keeps List<String> as a runtime type for Gson deserialization.
 */
package io.vallazo.ui.login

import com.google.gson.reflect.TypeToken

internal class OptEventsTypeToken : TypeToken<List<String>>()
