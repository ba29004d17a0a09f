/*
 * Wraps a PressModel so it can act as a UserInteraction.
 */
package com.walletconnect

class PressWrapper2(
    val press: PressModel,
): UserInteraction
