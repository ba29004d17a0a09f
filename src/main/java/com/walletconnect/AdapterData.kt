package com.walletconnect

/**
 * A row of a multi-type list (home, profile, item preview); each row type is its own data class.
 */
interface AdapterData
