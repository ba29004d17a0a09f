/*
 * Wraps a public ModifierFactory as a ModifierElement, passing the inspector-info callback to the
 * base class.
 */
package com.walletconnect

internal class InspectableFactoryModifier(
    inspectorInfo: (Any?) -> Unit,
    val factory: ModifierFactory
) : InspectorInfoHolder(inspectorInfo), ModifierElement
