/*
 * Holds the generic List<String> type that Gson needs to deserialize arrays.
 */
package io.vallazo.ui.login

import com.google.gson.reflect.TypeToken

internal class ReqChainsTypeToken : TypeToken<List<String>>()
