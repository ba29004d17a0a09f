/*
 * Carries a FocusState as a FocusProperties implementation, adding no behaviour.
 */
package com.walletconnect

class FocusWrapper(@JvmField val focus: FocusState) : FocusProperties
