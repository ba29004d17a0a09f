/*
 * Exposes a PressModel through the FocusProperties type by holding it as a public property.
 */
package com.walletconnect

public class PressWrapper(public val press: PressModel) : FocusProperties
