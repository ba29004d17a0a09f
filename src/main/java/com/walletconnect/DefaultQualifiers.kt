/*
 * Wraps one EnumMap of default qualifiers and adds no behaviour.
 */
package com.walletconnect

import java.util.EnumMap

class DefaultQualifiers(val defaultQualifiers: EnumMap<*, *>)
