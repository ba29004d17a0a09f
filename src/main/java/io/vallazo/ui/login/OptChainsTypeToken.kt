/*
 * Gives Gson the full List<String> type, which erasure hides, for parsing.
 */
package io.vallazo.ui.login

import com.google.gson.reflect.TypeToken

internal class OptChainsTypeToken : TypeToken<List<String>>()
