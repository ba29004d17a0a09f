/*
 * Stores enum values as their names; decoding an unknown name throws NoSuchElementException from
 * first.
 */
package com.walletconnect

internal class EnumDatabaseAdapter<T : Enum<T>>(
  private val enumValues: Array<T>,
) : ColumnAdapter<T, String> {
  override fun decode(databaseValue: String) = enumValues.first { it.name == databaseValue }

  override fun encode(value: T) = value.name
}
