/*
 * Captures List<String> as a Gson type so JSON string arrays parse.
 */
package io.vallazo.ui.login

import com.google.gson.reflect.TypeToken

internal class OptMethodsTypeToken : TypeToken<List<String>>()
