/*
 * Type token telling Gson to read a JSON array as List<String>.
 */
package io.vallazo.ui.login

import com.google.gson.reflect.TypeToken

internal class ReqEventsTypeToken : TypeToken<List<String>>()
