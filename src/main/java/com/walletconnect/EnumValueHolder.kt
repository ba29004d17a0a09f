/*
 * Passes the component key up to EnumBaseItem and exposes the enum value as an EnumValueSource.
 */
package com.walletconnect

class EnumValueHolder(
    key: ComponentKey,
    val value: Enum<*>
) : EnumBaseItem(key),
    EnumValueSource
