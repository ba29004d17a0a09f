/*
 * Preserves List<String> past type erasure so Gson can build the list.
 */
package io.vallazo.ui.login

import com.google.gson.reflect.TypeToken

internal class ReqMethodsTypeToken : TypeToken<List<String>>()
