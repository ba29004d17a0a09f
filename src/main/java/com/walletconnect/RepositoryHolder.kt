/*
 * Holds one SharedPreferencesWrapper as a read-only repository property.
 */
package com.walletconnect

class RepositoryHolder(val repository: SharedPreferencesWrapper)
